package unnamed;

/**
 * The titled panel border (PanelBorder) under the name StepBorder.
 */
public class StepBorder extends PanelBorder
{
}
