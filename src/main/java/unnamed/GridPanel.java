package unnamed;

/**
 * A GridBagPanel under the name its callers use.
 */
public class GridPanel extends GridBagPanel
{
}
