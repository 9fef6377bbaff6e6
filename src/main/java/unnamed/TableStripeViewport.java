/*
 * Striped viewport for the table side of a tree-table pane, banded at the tree's row height, with
 * the table made transparent.
 */
package unnamed;

import javax.swing.JScrollPane;

public class TableStripeViewport extends StripedViewport {
   private JScrollPane scrollPane;

   public TableStripeViewport(JScrollPane scrollPane) {
      super(scrollPane);
      this.scrollPane = scrollPane;
      this.setStripeHeight(((TreeTablePane)this.scrollPane).getTree().getRowHeight());
      ((TreeTablePane)this.scrollPane).table.setOpaque(false);
   }
}
