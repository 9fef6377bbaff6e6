package unnamed;

/**
 * A GridBagPanel under the name its callers use.
 */
public class ZeroGGridBagPanel extends GridBagPanel
{
}
