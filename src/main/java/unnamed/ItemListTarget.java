/*
 * Lets a caller hand over an Enumeration of items along with a flag.
 */
package unnamed;

import java.util.Enumeration;

public interface ItemListTarget {
  void setItems(Enumeration items, boolean flag);
}
