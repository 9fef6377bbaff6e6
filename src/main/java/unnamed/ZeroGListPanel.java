package unnamed;

/**
 * The Swing ItemList under the name its callers use.
 */
public class ZeroGListPanel extends ItemList
{
}
