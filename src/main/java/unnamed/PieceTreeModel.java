package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

/**
 * The tree-table model base (InstallTreeModel) as a ColumnTreePane shows it: the pane is treePane,
 * collapseOnReload closes all but the top level on each reload, and selectionChanged is the
 * selection hook.
 */
public abstract class PieceTreeModel extends InstallTreeModel {
   /**
    * Null until a pane is attached.
    */
   public ColumnTreePane treePane = null;
   public boolean collapseOnReload = false;

   /** Sets whether each reload closes all but the top level. */
   public void attachTree(boolean collapseOnReload, JTree tree) {
      this.collapseOnReload = collapseOnReload;
   }

   public void registerTree(boolean collapseOnReload, JTree tree) {
      // Same as attachTree.
      this.attachTree(collapseOnReload, tree);
   }

   public TreePath getPath(Object node) {
      return this.getPathTo(node);
   }

   public int getVisibleRowCount() {
      // Zero while no pane is attached.
      return this.treePane != null ? this.treePane.getTree().getRowCount() : 0;
   }

   public void selectionChanged(TreeSelectionEvent event) {
      // Forwards to treeSelectionChanged.
      this.treeSelectionChanged(event);
   }
}
