package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

/**
 * TreeTableHeader under the name the install-actions tab uses.
 */
public class HierarchyHeader extends TreeTableHeader {
   /**
    * The headings may be empty. All arguments go to TreeTableHeader in order.
    */
   public HierarchyHeader(TaskCustomizer owner, int type, String title, String... headings) {
      super(owner, type, title, headings);
   }
}
