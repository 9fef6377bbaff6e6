/*
 * Tree selection model that also owns the table's list selection model, so both views share one
 * selection. When the list selection changes, each selected row is turned into a tree path and
 * added here. The updating flag is held during that step and during resetRowSelection, so neither
 * direction sets off the other.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class TreeTableSelectionModel extends DefaultTreeSelectionModel {
   // Guards against re-entrant updates between the tree and list selections.
   public boolean updating;
   public JTree tree;
   public JTable table;

   public TreeTableSelectionModel(JTree tree, JTable table) {
      // Single selection, so at most one table row is selected.
      this.listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.getListSelectionModel().addListSelectionListener(this.createSelectionListener());
      this.tree = tree;
      this.table = table;
   }

   public ListSelectionModel getListSelectionModel() {
      return this.listSelectionModel;
   }

   public void resetRowSelection() {
      if (!this.updating) {
         this.updating = true;

         try {
            // The superclass rebuilds the list selection from the tree paths, and the flag stops
            // those list changes from coming back through syncTableSelection.
            super.resetRowSelection();
         } finally {
            this.updating = false;
         }
      }

   }

   public ListSelectionListener createSelectionListener() {
      return new ListSelectionListener() {
         private final TreeTableSelectionModel owner;

         {
            this.owner = TreeTableSelectionModel.this;
         }

         public void valueChanged(ListSelectionEvent event) {
            this.owner.syncTableSelection();
         }
      };
   }

   public void syncTableSelection() {
      if (!this.updating) {
         this.updating = true;

         try {
            int minIndex = this.listSelectionModel.getMinSelectionIndex();
            int maxIndex = this.listSelectionModel.getMaxSelectionIndex();
            // The tree selection is cleared first, then rebuilt from each selected index from min
            // to max. With an empty list selection, min is -1 and the tree selection stays empty.
            this.clearSelection();
            if (minIndex != -1 && maxIndex != -1) {
               for(int row = minIndex; row <= maxIndex; ++row) {
                  if (this.listSelectionModel.isSelectedIndex(row)) {
                     // A table row maps to the tree path with the same row index, and rows past
                     // the tree's end give null and are skipped.
                     TreePath path = this.tree.getPathForRow(row);
                     if (path != null) {
                        this.addSelectionPath(path);
                     }
                  }
               }
            }
         } finally {
            this.updating = false;
         }
      }

   }
}
