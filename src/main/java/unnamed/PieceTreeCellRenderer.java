/*
 * Labels each tree node with text from the install tree model and picks its icon in a fixed
 * priority order. Selected and unselected rows differ only in foreground colour and font. The
 * label is non-opaque in both cases, so the striped background shows through. Once the model has
 * been given a view, the preferred width follows that view's tree width.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class PieceTreeCellRenderer extends JLabel implements TreeCellRenderer {
   private InstallTreeModel model;
   private final int indent = 3;
   public Icon leafIcon;
   public Icon openIcon;
   public Icon closedIcon;
   private Icon customIcon = null;

   public PieceTreeCellRenderer(InstallTreeModel model) {
      this.model = model;
      this.setOpaque(true);
      this.setFont(Fonts.plainFont);
      this.leafIcon = UIManager.getIcon("Tree.leafIcon");
      this.openIcon = UIManager.getIcon("Tree.openIcon");
      this.closedIcon = UIManager.getIcon("Tree.closedIcon");
   }

   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      if (value != null) {
         this.setText(this.model.getNodeText(value));
      }

      // Both branches clear opacity, though the constructor set it, so no row fills its own
      // background.
      if (!selected) {
         this.setOpaque(false);
         this.setForeground(UIManager.getColor("Tree.textForeground"));
         this.setFont(Fonts.treeFont);
      } else {
         this.setOpaque(false);
         this.setForeground(Colors.getSelectionForeground());
         this.setFont(Fonts.treeSelectedFont);
      }

      // Priority is the per-node icon, then the custom icon, then the leaf, open or closed icon by
      // node state.
      Icon icon = this.getNodeIcon(value);
      if (icon != null) {
         this.setIcon(icon);
      } else if (this.customIcon != null) {
         this.setIcon(this.customIcon);
      } else if (leaf) {
         this.setIcon(this.leafIcon);
      } else if (expanded) {
         this.setIcon(this.openIcon);
      } else {
         this.setIcon(this.closedIcon);
      }

      return this;
   }

   public Icon getNodeIcon(Object value) {
      // Returns null here, so the custom or standard icons decide.
      return null;
   }

   public Dimension getPreferredSize() {
      TreeTableView view = this.model.treeTableView;
      // Until the model's treeTableView is set (TreeTablePane.refresh sets it), the natural size
      // is used. After that the width is the tree width less 50, e.g. 405 gives 355.
      return view != null ? new Dimension(view.getTreeWidth() - 50, super.getPreferredSize().height) : super.getPreferredSize();
   }
}
