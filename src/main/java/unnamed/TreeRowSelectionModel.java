package unnamed;

import javax.swing.JTable;
import javax.swing.JTree;

/**
 * TreeTableSelectionModel under the name the column tree pane uses (it has no table).
 */
public class TreeRowSelectionModel extends TreeTableSelectionModel {

   /**
    * Both go to TreeTableSelectionModel unchanged, and no state is added here.
    */
   public TreeRowSelectionModel(JTree tree, JTable table) {
      super(tree, table);
   }
}
