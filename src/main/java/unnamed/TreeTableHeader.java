package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The headings of a tree table (TreeTablePane): itself the corner above the tree, showing the
 * tree's heading; headerView, above the check-box columns, shows the columns' heading when there
 * is one (columnHeader, which follows the columns' scrolling through scrollOffset).
 */
public class TreeTableHeader extends JComponent {
   public TaskCustomizer owner;
   public int type;
   public String title;
   public String[] headings;
   public ColumnHeader columnHeader = null;
   /** The strip above the columns (an empty heading when there is none), also named columnArea and headerHost. */
   public ColumnHeader headerView;
   public ColumnHeader columnArea;
   public ColumnHeader headerHost;
   /** Minus the horizontal scroll of the columns. */
   public int scrollOffset = 0;

   public TreeTableHeader(TaskCustomizer owner, int type, String title, String... headings) {
      this.owner = owner;
      this.type = type;
      this.title = title;
      this.headings = headings;
      this.setLayout(new BorderLayout());
      // headings[0] names the tree, and with no headings the corner shows an empty label.
      JLabel treeHeading = new JLabel(headings.length > 0 ? headings[0] : "");
      treeHeading.setFont(Fonts.plainFont);
      this.add(treeHeading, BorderLayout.WEST);
      // Only a second heading gives columnHeader; otherwise it stays null and an empty heading
      // fills headerView.
      if (headings.length > 1) {
         this.columnHeader = new ColumnHeader(headings[1]);
         this.headerView = this.columnHeader;
      } else {
         this.headerView = new ColumnHeader("");
      }
      // All three names point to one object, so replacing one field leaves the other two on the
      // old strip.
      this.columnArea = this.headerView;
      this.headerHost = this.headerView;
   }

   /** The blank piece for a corner of the pane: 0 upper right, 1 lower right. */
   public Component cornerComponent(int corner) {
      // Each call returns a new empty panel, whatever the corner.
      return new JPanel();
   }

   /** Lays the headings out again after the columns changed. */
   public void rebuild() {
      // columnHeader is null when there was no second heading.
      if (this.columnHeader != null) {
         this.columnHeader.refresh();
      }
      this.revalidate();
      this.repaint();
   }
}
