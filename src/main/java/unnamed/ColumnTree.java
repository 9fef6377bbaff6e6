package unnamed;

import com.zerog.ia.installer.InstallPiece;

import javax.swing.tree.TreeModel;

/**
 * The tree of a ColumnTreePane: a TreeTableTree that opens again, after a reload, the pieces
 * marked expanded.
 */
public class ColumnTree extends TreeTableTree {

   public ColumnTree(TreeModel model, int treeWidth) {
      super(model, treeWidth);
   }

   public void refreshRows() {
      // getRowCount is read on every pass, because expanding a row adds rows below it and those
      // are then checked too.
      for(int row = 0; row < this.getRowCount(); ++row) {
         Object node = this.getPathForRow(row).getLastPathComponent();
         if (node instanceof InstallPiece && ((InstallPiece)node).getNodeExpanded()) {
            this.expandRow(row);
         }
      }
   }

   public int getLastSelectedRow() {
      // The lead row is the row most recently selected.
      return this.getLeadSelectedRow();
   }
}
