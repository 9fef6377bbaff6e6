package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The strip above the columns of a tree table: its heading drawn across the width of all the
 * columns, moved with the columns as they scroll (syncWith).
 */
public class ColumnHeader extends JComponent {
   public String heading;
   private int totalWidth = 0;
   /**
    * offset is the table's horizontal scroll offset, added to the heading's x position.
    */
   private int offset = 0;

   public ColumnHeader(String heading) {
      this.heading = heading;
      this.setFont(Fonts.plainFont);
   }

   public void setTotalWidth(int width) {
      this.totalWidth = width;
      // Revalidated because the preferred width depends on totalWidth.
      this.revalidate();
   }

   /** Follows the horizontal scroll of the header's table. */
   public void syncWith(TreeTableHeader header) {
      this.offset = header.scrollOffset;
      this.repaint();
   }

   /** Lays the strip out again after the columns of the header's table changed. */
   public void rebuild(TreeTableHeader header) {
      this.syncWith(header);
      this.refresh();
   }

   public void updateHeader(TreeTableHeader header) {
      this.rebuild(header);
   }

   public void updateHeadings(TreeTableHeader header) {
      this.rebuild(header);
   }

   public void refresh() {
      this.revalidate();
      this.repaint();
   }

   /** The blank piece shown in a corner of the pane (0 upper right, 1 lower right, 2 lower left). */
   public Component getCorner(int corner) {
      // This returns a new empty panel on every call. The corner argument is not read.
      return new JPanel();
   }

   public Dimension getPreferredSize() {
      FontMetrics fm = this.getFontMetrics(this.getFont());
      // The width is at least the columns' total and fits the heading with 3 pixels on each side.
      // For example, a heading 80 wide over columns 60 wide gives 86.
      return new Dimension(Math.max(this.totalWidth, fm.stringWidth(this.heading) + 6), fm.getHeight() + 6);
   }

   public void paint(Graphics g) {
      // These metrics are for the font set on the next line, so the ascent matches the drawn text.
      FontMetrics fm = g.getFontMetrics(this.getFont());
      g.setFont(this.getFont());
      g.setColor(this.getForeground());
      // The baseline sits 3 pixels plus the ascent from the top, matching the 6 added to the
      // height. Only the heading is drawn.
      g.drawString(this.heading, this.offset + 3, 3 + fm.getAscent());
   }
}
