package unnamed;

/**
 * Lets tree code walk any hierarchy through first-child, next-sibling and parent links.
 */
public interface TreeNavigator
{
    Object getRoot();
    
    Object getFirstChild(Object p0);
    
    Object getNextSibling(Object p0);
    
    Object getParent(Object p0);
    
    String getDisplayName(Object p0);
}
