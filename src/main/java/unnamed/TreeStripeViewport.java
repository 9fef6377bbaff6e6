/*
 * Holds the tree as the pane's row header and scrolls it sideways on its own through a separate
 * horizontal scroll bar. Its size is pinned to the tree's fixed width. If that width is not
 * positive, the size is the pane width less the vertical bar and 4 px. The scroll bar must be
 * assigned to the public field before updateScrollBarEnabled runs, as TreeTablePane does.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class TreeStripeViewport extends StripedViewport implements AdjustmentListener {
   private JScrollPane scrollPane;
   /**
    * Set by the owning pane and null until then.
    */
   public JScrollBar scrollBar = null;

   public TreeStripeViewport(JScrollPane scrollPane) {
      super(scrollPane);
      this.scrollPane = scrollPane;
      // The cast requires the scroll pane to implement TreeTableView.
      this.setStripeHeight(((TreeTableView)this.scrollPane).getTree().getRowHeight());
      ((TreeTableView)this.scrollPane).getTree().setOpaque(false);
   }

   public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      if (size != null) {
         int treeWidth = ((TreeTableView)this.scrollPane).getTree().treeWidth;
         if (treeWidth > 0) {
            size = new Dimension(treeWidth, size.height);
         } else {
            // E.g. a 500 px pane with a 16 px vertical bar gives 480.
            size = new Dimension(((TreeTableView)this.scrollPane).getSize().width - (this.scrollPane.getVerticalScrollBar().getSize().width + 4), size.height);
         }
      }

      return size;
   }

   public Dimension getMaximumSize() {
      return this.getPreferredSize();
   }

   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }

   /**
    * Maps the bar value onto the hidden width; e.g. value 45 of a range of 90 (maximum 100, visible
    * amount 10) with 200 hidden pixels gives x = 100.
    */
   public void adjustmentValueChanged(AdjustmentEvent event) {
      JScrollBar source = (JScrollBar)event.getSource();
      int value = source.getValue();
      // This is the largest value the bar can reach, since its value never exceeds the maximum
      // less the visible amount.
      int maximum = source.getMaximum() - source.getVisibleAmount();
      // With no scrollable range the view stays at the left edge.
      int x = maximum > 0 ? value * (((TreeTableView)this.scrollPane).getTree().getSize().width - this.getViewRect().width) / maximum : 0;
      int y = this.getViewPosition().y;
      // Only x changes, so the vertical position stays in step with the table.
      this.setViewPosition(new Point(x, y));
   }

   public void updateScrollBarEnabled() {
      // Disabled when the tree's preferred width fits in the visible area, e.g. 300 px in a 405 px
      // view.
      if (((JComponent)this.getView()).getPreferredSize().width < this.getViewRect().width) {
         this.scrollBar.setEnabled(false);
      } else {
         this.scrollBar.setEnabled(true);
      }

   }
}
