/*
 * Builds the install-actions tree table by handing the tree model, check-box table model, header,
 * both renderers and the two widths unchanged to ZeroGActionsPanel.
 */
package unnamed;

import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * TreeTablePane (through ZeroGActionsPanel) under the name the install-actions tab uses.
 */
public class HierarchyPanel extends ZeroGActionsPanel {
   public HierarchyPanel(InstallTreeModel model, InstallTableModel tableModel, TreeTableHeader header, TreeCellRenderer treeRenderer, TableCellRenderer tableRenderer, int treeWidth, int columnWidth) {
      super(model, tableModel, header, treeRenderer, tableRenderer, treeWidth, columnWidth);
   }
}
