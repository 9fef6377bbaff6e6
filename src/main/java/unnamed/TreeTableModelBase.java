package unnamed;

import javax.swing.event.TreeSelectionEvent;

/**
 * The tree-table model base (InstallTreeModel) as the component tab writes its model: getNodeLabel
 * gives a node's text and selectionChanged its selection hook.
 */
public abstract class TreeTableModelBase extends InstallTreeModel {
   public Object owner;

   public TreeTableModelBase(Object owner) {
      this.owner = owner;
   }

   /**
    * Routes the base model's text request to getNodeLabel.
    */
   public String getNodeText(Object node) {
      return this.getNodeLabel(node);
   }

   public abstract String getNodeLabel(Object node);

   /**
    * Routes the selection callback to selectionChanged, which does nothing unless overridden.
    */
   public void treeSelectionChanged(TreeSelectionEvent event) {
      this.selectionChanged(event);
   }

   public void selectionChanged(TreeSelectionEvent event) {
   }
}
