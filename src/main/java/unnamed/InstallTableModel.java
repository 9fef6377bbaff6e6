package unnamed;

import com.zerog.ia.designer.gui.zgtreetable.TTBoolean;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * The check-box half of a tree table: one row per row of the tree, Boolean cells that can all be
 * edited, and a column class (TTBoolean) that makes the table use the tree table's check box. It
 * listens to the tree model and refreshes its rows when the tree changes.
 */
public abstract class InstallTableModel extends AbstractTableModel implements TreeModelListener {

   /** Tells the table of new data (a row of -1 in the event: new columns as well). */
   public void newDataAvailable(TableModelEvent event) {
      this.fireTableChanged(event);
   }

   public Class getColumnClass(int column) {
      // Every column reports TTBoolean, so the table uses the tree table's check box for every
      // cell.
      return TTBoolean.class;
   }

   public boolean isCellEditable(int row, int column) {
      // Every cell is editable. A subclass that needs read-only cells must override this.
      return true;
   }

   public void treeNodesChanged(TreeModelEvent event) {
      // Any change to the tree refreshes every row, because table rows follow tree rows and may
      // shift.
      this.fireTableDataChanged();
   }

   public void treeNodesInserted(TreeModelEvent event) {
      this.fireTableDataChanged();
   }

   public void treeNodesRemoved(TreeModelEvent event) {
      this.fireTableDataChanged();
   }

   public void treeStructureChanged(TreeModelEvent event) {
      this.fireTableDataChanged();
   }
}
