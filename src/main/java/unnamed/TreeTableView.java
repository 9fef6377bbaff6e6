/*
 * Calls that the row header viewport and the tree renderer make on their owning pane.
 */
package unnamed;

import java.awt.Dimension;

public interface TreeTableView {
   void updateScrollBars();

   int getTreeWidth();

   TreeTableTree getTree();

   Dimension getSize();
}
