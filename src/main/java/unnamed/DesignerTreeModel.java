package unnamed;

/**
 * The column-tree model (PieceTreeModel) as the pre-install tab writes its model: root is the root
 * node and labelFor gives a node's text.
 */
public abstract class DesignerTreeModel extends PieceTreeModel {
   public Object owner;
   /**
    * Taken from rootNode at construction; a later change to rootNode does not reach it.
    */
   public Object root = this.rootNode;

   public DesignerTreeModel(Object owner) {
      this.owner = owner;
   }

   public String getNodeText(Object node) {
      return this.labelFor(node);
   }

   public abstract String labelFor(Object node);
}
