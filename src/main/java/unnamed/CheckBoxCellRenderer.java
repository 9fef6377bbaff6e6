/*
 * Renders boolean table cells as a centred, transparent check box, reusing one instance for every
 * cell: each call sets the checked state from the cell value and returns itself. Cells with a null
 * value, or cells that isCellRenderable rejects, get a separate blank 1×1 panel instead. Every
 * size query reports the fixed width from the constructor with the check box's natural height.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
   private JPanel emptyPanel = new JPanel();
   private int preferredWidth;

   public CheckBoxCellRenderer(int preferredWidth) {
      this.preferredWidth = preferredWidth;
      this.emptyPanel.setBackground(Color.white);
      this.emptyPanel.setOpaque(false);
      this.emptyPanel.setSize(new Dimension(1, 1));
      this.setBackground(Color.white);
      this.setOpaque(false);
      this.setHorizontalAlignment(SwingConstants.CENTER);
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value != null && this.isCellRenderable(table, row, column)) {
         // The value is cast to Boolean, so a non-null value of another type throws
         // ClassCastException here.
         super.setSelected((Boolean)value);
         super.setFocusPainted(false);
         return this;
      } else {
         // Returned for null values, so the cell paints nothing and only the stripe behind it
         // shows.
         return this.emptyPanel;
      }
   }

   public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      if (size != null) {
         // Keeps the natural height and replaces only the width, e.g. a constructor width of 25
         // gives 25 by the check box's own height.
         size = new Dimension(this.preferredWidth, size.height);
      }

      return size;
   }

   public Dimension getSize() {
      return this.getPreferredSize();
   }

   public Dimension getMaximumSize() {
      return this.getPreferredSize();
   }

   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }

   public int getWidth() {
      return this.preferredWidth;
   }

   public boolean isCellRenderable(JTable table, int row, int column) {
      // Always true here, so only a null value leads to the empty panel.
      return true;
   }
}
