/*
 * Builds a tree table pane over a bare Installer with three bundles and two install sets, entirely
 * on the event thread. Bundles serves the tree from the installer's bundle list at the root and
 * visual children below, and Features gives one row per visible tree node and one Boolean column
 * per install set, true when that set's install children contain the row's piece. The two halves
 * line up only because Features maps each row back to a piece through the tree's path for that
 * row.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A tree table as the feature tabs build one: components (bundles) in the tree, one check box per
 * feature (install set). The tree and the check boxes share rows and selection, and a check-box
 * edit reaches the table model when the table loses focus.
 */
class TreeTablePaneTest
{
    /**
     * Both models read this installer's lists directly, so items added in the test appear once the
     * structure change is fired.
     */
    Installer installer = new Installer();

    class Bundles extends InstallTreeModel {
        public int getChildCount(Object node) {
            // The root's children are the bundles and a bundle's are its visual children; the new
            // bundles have none, so the tree shows three rows.
            return node == rootNode ? installer.installBundles.size() : ((InstallPiece)node).getNumberVisualChildren();
        }
        public Object getChild(Object parent, int index) {
            return parent == rootNode ? installer.installBundles.elementAt(index) : ((InstallPiece)parent).getVisualChildAt(index);
        }
        public String getNodeText(Object node) {
            return node == rootNode ? "Root" : ((InstallPiece)node).getVisualNameSelf();
        }
    }

    class Features extends InstallTableModel {
        Bundles tree;
        Features(Bundles tree) { this.tree = tree; }
        /**
         * Row count follows the tree's visible nodes, so expanding a node would add table rows as
         * well.
         */
        public int getRowCount() { return tree.getVisibleNodeCount(); }
        public int getColumnCount() { return installer.installSets.size(); }
        /**
         * The row must exist in the tree, or getPathForRow returns null and this throws.
         */
        InstallPiece row(int row) { return (InstallPiece)tree.treeTableView.getTree().getPathForRow(row).getLastPathComponent(); }
        public Object getValueAt(int row, int column) {
            return Boolean.valueOf(((InstallPiece)installer.installSets.elementAt(column)).getInstallChildrenVector().contains(row(row)));
        }
        public void setValueAt(Object value, int row, int column) {
            InstallPiece set = (InstallPiece)installer.installSets.elementAt(column);
            // Checking a cell adds the row's piece to the column's install set; clearing it
            // removes the piece.
            if (((Boolean)value).booleanValue()) set.addInstallChild(row(row)); else set.removeInstallChild(row(row));
        }
    }

    @Test
    void treeAndCheckBoxesShareRowsAndEditsReachTheModel() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            InstallSet typical = new InstallSet();
            installer.installSets.addElement(typical);
            installer.installSets.addElement(new InstallSet());
            for (int i = 0; i < 3; i++) installer.installBundles.addElement(new InstallBundle());

            Bundles tree = new Bundles();
            Features table = new Features(tree);
            TreeTableHeader header = new TreeTableHeader(null, 1, "Assign Components to Product Features", "Hierarchy", "Product Features");
            TreeTablePane pane = new TreeTablePane(tree, table, header, new PieceTreeCellRenderer(tree), new CheckBoxCellRenderer(25), 390, 25);
            pane.setSize(600, 300);
            // The column count comes from the install sets, so the structure change makes the
            // table pick up both sets.
            table.fireTableStructureChanged(); // as the tabs' table models do when the features change
            pane.refresh();
            pane.doLayout();

            assertEquals(3, pane.getTree().getRowCount());
            assertEquals(3, pane.table.getRowCount());
            assertEquals(2, pane.table.getColumnCount());
            assertEquals(pane.getTree().getRowHeight(), pane.table.getRowHeight());

            // Selection is mirrored both ways: tree row 2 selects table row 2, and table row 1
            // moves the tree's lead to 1.
            pane.getTree().setSelectionRow(2);
            assertEquals(2, pane.table.getSelectedRow());
            pane.table.setRowSelectionInterval(1, 1);
            assertEquals(1, pane.getTree().getLeadSelectedRow());

            assertTrue(pane.table.editCellAt(1, 0));
            ((JCheckBox)pane.table.getEditorComponent()).setSelected(true);
            assertFalse(typical.getInstallChildrenVector().contains(installer.installBundles.elementAt(1)));
            // Setting the check box only changes the editor; the set changes once the pane's
            // focus-lost handler ends the edit, as the checks before and after show.
            pane.focusLost(new FocusEvent(pane.table, FocusEvent.FOCUS_LOST));
            assertTrue(typical.getInstallChildrenVector().contains(installer.installBundles.elementAt(1)));
            assertEquals(Boolean.TRUE, pane.table.getValueAt(1, 0));
        });
    }
}
