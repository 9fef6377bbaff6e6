package unnamed;

import javax.swing.event.TreeSelectionEvent;

/**
 * The tree-table model base (InstallTreeModel) as the install-actions tab writes its model (root
 * is the root node): getDisplayName gives a node's text and selectionChanged its selection hook.
 */
public abstract class HierarchyTreeModel extends InstallTreeModel {
   public Object owner;
   /**
    * Read when the object is built, after the InstallTreeModel constructor has run. A later change
    * to rootNode is not seen here.
    */
   public Object root = this.rootNode;

   public HierarchyTreeModel(Object owner) {
      this.owner = owner;
   }

   /**
    * Forwards, so subclasses need to write only getDisplayName.
    */
   public String getNodeText(Object node) {
      return this.getDisplayName(node);
   }

   public abstract String getDisplayName(Object node);

   public void treeSelectionChanged(TreeSelectionEvent event) {
      this.selectionChanged(event);
   }

   /**
    * Does nothing by default. Subclasses override it to react to a change of selection.
    */
   public void selectionChanged(TreeSelectionEvent event) {
   }
}
