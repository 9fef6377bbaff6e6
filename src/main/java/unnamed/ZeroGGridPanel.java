package unnamed;

/**
 * A GridBagPanel under the name its callers use.
 */
public class ZeroGGridPanel extends GridBagPanel
{
}
