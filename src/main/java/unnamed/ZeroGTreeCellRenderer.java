package unnamed;

/**
 * The renderer of the post-install actions tree: an IconTreeCellRenderer.
 */
public class ZeroGTreeCellRenderer extends IconTreeCellRenderer {
    public ZeroGTreeCellRenderer(ZeroGTreeModel model) {
        // The tree model is passed to IconTreeCellRenderer unchanged.
        super(model);
    }
}
