package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.zerog.ia.installer.InstallPiece;

/**
 * Renders the pieces of a column tree (of the given model): the piece's visual name, with the icon getNodeIcon gives
 * (subclasses give one per piece), else the tree's usual icons.
 */
public class IconTreeCellRenderer extends DefaultTreeCellRenderer {
    public IconTreeCellRenderer(PieceTreeModel model) {
        this.setFont(Fonts.treeFont);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Pieces show their visual name and other nodes their string form. The superclass gets the
        // text, not the node.
        String text = (value instanceof InstallPiece) ? ((InstallPiece)value).getVisualName() : String.valueOf(value);
        super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, hasFocus);
        // Set after the superclass call, so the node's own icon replaces the leaf or folder icon
        // it chose.
        Icon icon = getNodeIcon(value);
        if (icon != null) {
            setIcon(icon);
        }
        return this;
    }

    /** Null: the tree's usual icon is shown. */
    public Icon getNodeIcon(Object node) {
        return null;
    }
}
