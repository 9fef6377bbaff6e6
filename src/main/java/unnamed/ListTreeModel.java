package unnamed;

import javax.swing.event.TreeSelectionEvent;

/**
 * The tree-table model base (InstallTreeModel) as the billboard tab writes its model: getLabel
 * gives a node's text and selectionChanged its selection hook.
 */
public abstract class ListTreeModel extends InstallTreeModel {
   public Object owner;

   public ListTreeModel(Object owner) {
      this.owner = owner;
   }

   /**
    * Routes the base class's text request to getLabel, which each subclass supplies.
    */
   public String getNodeText(Object node) {
      return this.getLabel(node);
   }

   public abstract String getLabel(Object node);

   /**
    * Forwards to selectionChanged, which does nothing unless a subclass overrides it.
    */
   public void treeSelectionChanged(TreeSelectionEvent event) {
      this.selectionChanged(event);
   }

   public void selectionChanged(TreeSelectionEvent event) {
   }

   /** The number of rows the tree shows. */
   public int getNodeCount() {
      return this.getVisibleNodeCount();
   }
}
