package unnamed;

/**
 * The Swing ItemList under the name its callers use.
 */
public class ListBox extends ItemList
{
}
