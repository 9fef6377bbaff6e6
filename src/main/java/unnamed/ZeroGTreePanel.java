package unnamed;

import javax.swing.tree.TreeCellRenderer;

/**
 * ColumnTreePane under the name the action tabs use.
 */
public class ZeroGTreePanel extends ColumnTreePane {

    public ZeroGTreePanel(PieceTreeModel model, ColumnHeader header, TreeCellRenderer renderer, int width) {
        // Arguments pass to ColumnTreePane in order; width is as the caller gives it.
        super(model, header, renderer, width);
    }
}
