package unnamed;

/**
 * A GridBagPanel under the name its callers use.
 */
public class BorderedGridPanel extends GridBagPanel
{
}
