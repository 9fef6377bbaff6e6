package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

/**
 * TreeTableHeader under the name the language tab uses.
 */
public class TableHeaderInfo extends TreeTableHeader {
   public TableHeaderInfo(TaskCustomizer owner, int type, String title, String... headings) {
      // All arguments go to TreeTableHeader unchanged, and headings may be empty.
      super(owner, type, title, headings);
   }
}
