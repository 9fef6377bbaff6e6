package unnamed;

/**
 * TreeTablePane under the name the product-feature tab uses.
 */
public class TreeTable extends TreeTablePane {
   /**
    * Every argument passes unchanged to TreeTablePane, and nothing is added.
    */
   public TreeTable(InstallTreeModel model, InstallTableModel tableModel, TreeTableHeader header, String iconName, int treeWidth, int columnWidth) {
      super(model, tableModel, header, iconName, treeWidth, columnWidth);
   }
}
