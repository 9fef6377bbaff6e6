package unnamed;

/**
 * TreeTablePane under the name the language and billboard tabs uses.
 */
public class TreeTablePanel extends TreeTablePane {
   /**
    * Every argument passes unchanged to TreeTablePane, and nothing is added.
    */
   public TreeTablePanel(InstallTreeModel model, InstallTableModel tableModel, TreeTableHeader header, String iconName, int treeWidth, int columnWidth) {
      super(model, tableModel, header, iconName, treeWidth, columnWidth);
   }
}
