package unnamed;

/**
 * A tree walked node by node: the root, a node's first child, next sibling and parent (null
 * where there is none).
 */
public interface HierarchyModel {
    Object getRoot();

    /**
     * Null for a leaf. With getNextSibling, this visits the children in order.
     */
    Object getFirstChild(Object node);

    Object getNextSibling(Object node);

    Object getParent(Object node);

    /** The text shown for the node. */
    String getDisplayName(Object node);
}
