package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

/**
 * The heading strip of a column tree (ColumnHeader) as the pre-install tab makes it: the tree's heading, with
 * the customizer, its type and title kept for the tab.
 */
public class ListHeader extends ColumnHeader {
   public TaskCustomizer owner;
   public int type;
   public String title;

   public ListHeader(TaskCustomizer owner, int type, String title, String heading, String columnsHeading) {
      // The fields are public and set once here; nothing in this class changes them afterwards.
      super(heading);
      this.owner = owner;
      this.type = type;
      this.title = title;
   }
}
