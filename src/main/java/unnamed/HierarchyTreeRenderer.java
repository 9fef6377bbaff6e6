package unnamed;

/**
 * The tree renderer of the install tab's tree table: a PieceTreeCellRenderer.
 */
public class HierarchyTreeRenderer extends PieceTreeCellRenderer {
    /**
     * The model is handed to PieceTreeCellRenderer unchanged.
     */
    public HierarchyTreeRenderer(HierarchyTreeModel model) {
        super(model);
    }
}
