/*
 * JTree that holds a fixed layout width and offers node-level selection calls, turning nodes into
 * paths through the install tree model. A width of -1 means no fixed width, and the row header
 * viewport then sizes itself from the pane.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeTableTree extends JTree {
   public int treeWidth = -1;

   public TreeTableTree(TreeModel model, int treeWidth) {
      super(model);
      this.treeWidth = treeWidth;
   }

   public void clearTreeSelection() {
      this.clearSelection();
   }

   public void selectNode(Object node) {
      // The model must be an InstallTreeModel, or this cast fails.
      this.setSelectionPath(((InstallTreeModel)this.getModel()).getPathTo(node));
   }

   /** The selected node under the names the tabs use: get, set, clear and select. */
   public Object getSelectedObject() {
      return this.getLeadSelectedNode();
   }

   public void setSelectedObject(Object node) {
      this.selectNode(node);
   }

   public void clearSelectedObject() {
      this.clearTreeSelection();
   }

   public void select(Object node) {
      this.selectNode(node);
   }

   public Object getLeadSelectedNode() {
      TreePath path = this.getLeadSelectionPath();
      return path != null ? path.getLastPathComponent() : null;
   }

   public int getLeadSelectedRow() {
      // Gives -1 when nothing is selected, and scrollToSelection then does nothing.
      return this.getSelectionCount() > 0 ? this.getLeadSelectionRow() : -1;
   }
}
