package unnamed;

import javax.swing.tree.TreeCellRenderer;

/**
 * ColumnTreePane under the name the action tabs use.
 */
public class TreeViewPanel extends ColumnTreePane {

    /**
     * All four arguments go unchanged to ColumnTreePane.
     */
    public TreeViewPanel(PieceTreeModel model, ColumnHeader header, TreeCellRenderer renderer, int width) {
        super(model, header, renderer, width);
    }
}
