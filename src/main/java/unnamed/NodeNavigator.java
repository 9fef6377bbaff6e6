package unnamed;

/**
 * TreeNavigator under the name its callers use.
 */
public interface NodeNavigator extends TreeNavigator
{
}
