package unnamed;

/**
 * The titled panel border (PanelBorder) under the name ZeroGBorder.
 */
public class ZeroGBorder extends PanelBorder
{
}
