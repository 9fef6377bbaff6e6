package unnamed;

/**
 * The tree-table model base (InstallTreeModel) as the language tab writes its model:
 * getDisplayLabel gives a node's text.
 */
public abstract class BaseTreeModel extends InstallTreeModel {
   public Object owner;
   /**
    * Field initializers run after the superclass constructor, so this holds whatever rootNode was
    * then. A later change to rootNode does not reach it.
    */
   public Object root = this.rootNode;

   public BaseTreeModel(Object owner) {
      this.owner = owner;
   }

   public String getNodeText(Object node) {
      return this.getDisplayLabel(node);
   }

   public abstract String getDisplayLabel(Object node);

   /** The number of rows the tree shows. */
   public int getItemCount() {
      // The count is of the rows now visible, so collapsed children are not counted.
      return this.getVisibleNodeCount();
   }
}
