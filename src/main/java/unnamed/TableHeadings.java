package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

/**
 * TreeTableHeader under the name the billboard tab uses.
 */
public class TableHeadings extends TreeTableHeader {
   public TableHeadings(TaskCustomizer owner, int type, String title, String... headings) {
      // Passed through as given; an empty headings list is allowed by varargs.
      super(owner, type, title, headings);
   }
}
