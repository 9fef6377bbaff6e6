/*
 * Adds only Swing buttons to this ButtonGroup for exclusive selection; any other ChoiceItem just
 * prints a stack trace.
 */
package unnamed;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

public final class SwingButtonGroup extends ButtonGroup implements ChoiceGroup {
  public void addItem(ChoiceItem item) {
    if (item instanceof AbstractButton) {
      this.add((AbstractButton)item);
    } else {
      Thread.dumpStack();
    }
  }
}
