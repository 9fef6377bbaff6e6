package unnamed;

import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * TreeTablePane under the name the actions container gives the install-actions tab's pane
 * (HierarchyPanel extends it).
 */
public class ZeroGActionsPanel extends TreeTablePane {
   /**
    * All arguments go unchanged to TreeTablePane; the two ints are the tree width and the column
    * width.
    */
   public ZeroGActionsPanel(InstallTreeModel model, InstallTableModel tableModel, TreeTableHeader header, TreeCellRenderer treeRenderer, TableCellRenderer tableRenderer, int treeWidth, int columnWidth) {
      super(model, tableModel, header, treeRenderer, tableRenderer, treeWidth, columnWidth);
   }
}
