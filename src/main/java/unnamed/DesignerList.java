package unnamed;

/**
 * The Swing ItemList under the name its callers use.
 */
public class DesignerList extends ItemList
{
}
