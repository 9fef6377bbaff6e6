package unnamed;


/**
 * The column-tree model (PieceTreeModel) as the post-install tab writes its model: root is the
 * root node and getLabel gives a node's text.
 */
public abstract class ZeroGTreeModel extends PieceTreeModel {
   public Object owner;
   /**
    * Set after PieceTreeModel's constructor has run; a later change to rootNode leaves root as it
    * was.
    */
   public Object root = this.rootNode;

   public ZeroGTreeModel(Object owner) {
      this.owner = owner;
   }

   public String getNodeText(Object node) {
      return this.getLabel(node);
   }

   public abstract String getLabel(Object node);
}
