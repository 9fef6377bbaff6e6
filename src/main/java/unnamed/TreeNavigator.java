/*
 * Walks a tree by root, first child, next sibling and parent.
 */
package unnamed;

public interface TreeNavigator
{
    Object getRoot();
    
    Object getFirstChild(Object node);
    
    Object getNextSibling(Object node);
    
    Object getParent(Object node);
    
    String getDisplayName(Object node);
}
