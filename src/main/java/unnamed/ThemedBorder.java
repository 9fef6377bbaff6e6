package unnamed;

/**
 * The titled panel border (PanelBorder) under the name ThemedBorder.
 */
public class ThemedBorder extends PanelBorder
{
}
