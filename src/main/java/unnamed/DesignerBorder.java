package unnamed;

/**
 * The titled panel border (PanelBorder) under the name DesignerBorder.
 */
public class DesignerBorder extends PanelBorder
{
}
