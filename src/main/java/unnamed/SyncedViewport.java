package unnamed;

/**
 * The striped viewport of a ColumnTreePane, its stripes as high as the tree's rows.
 */
public class SyncedViewport extends StripedViewport {

   public SyncedViewport(ColumnTreePane pane) {
      super(pane);
      this.setStripeHeight(pane.getTree().getRowHeight());
      // A transparent tree lets the viewport's stripes show behind its rows.
      pane.getTree().setOpaque(false);
   }
}
