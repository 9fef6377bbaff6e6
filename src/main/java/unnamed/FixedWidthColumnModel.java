/*
 * Column model whose total width comes from a single per-column width rather than from the widths
 * of its columns.
 */
package unnamed;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableModel;

public class FixedWidthColumnModel extends DefaultTableColumnModel {
   public TableModel model;
   public int columnWidth;
   public boolean fixedWidth;

   public FixedWidthColumnModel(TableModel model, int columnWidth, boolean fixedWidth) {
      this.model = model;
      this.columnWidth = columnWidth;
      this.fixedWidth = fixedWidth;
   }

   public int getTotalColumnWidth() {
      // With fixedWidth set, the whole model is one column wide; otherwise 8 columns of 25 give
      // 200.
      return this.fixedWidth ? this.columnWidth : this.model.getColumnCount() * this.columnWidth;
   }
}
