/*
 * Adds only AWT Checkbox items to this radio-style group; any other ChoiceItem just prints a stack
 * trace.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;

public final class AwtCheckboxGroup extends CheckboxGroup implements ChoiceGroup {
  public void addItem(ChoiceItem item) {
    if (item instanceof Checkbox) {
      ((Checkbox)item).setCheckboxGroup(this);
    } else {
      Thread.dumpStack();
    }
  }
}
