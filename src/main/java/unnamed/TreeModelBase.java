package unnamed;

import javax.swing.event.TreeSelectionEvent;

/**
 * The tree-table model base (InstallTreeModel) as the product-feature tab writes its model:
 * getNodeName gives a node's text and onSelectionChanged its selection hook.
 */
public abstract class TreeModelBase extends InstallTreeModel {
   public Object owner;

   public TreeModelBase(Object owner) {
      this.owner = owner;
   }

   /**
    * Routes the base model's text request to getNodeName, which subclasses define.
    */
   public String getNodeText(Object node) {
      return this.getNodeName(node);
   }

   public abstract String getNodeName(Object node);

   /**
    * Routes the base selection callback to onSelectionChanged, which does nothing unless
    * overridden.
    */
   public void treeSelectionChanged(TreeSelectionEvent event) {
      this.onSelectionChanged(event);
   }

   public void onSelectionChanged(TreeSelectionEvent event) {
   }

   /** The number of rows the tree shows. */
   public int getNodeCount() {
      return this.getVisibleNodeCount();
   }
}
