package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class TreeTableTable extends JTable {
   public TreeTableTable(TableModel model) {
      super(model);
   }

   // Keeps the table from installing its header into the enclosing scroll pane.
   public void configureEnclosingScrollPane() {
   }
}
