package unnamed;

import java.util.Vector;

/**
 * A DesignerComboBox under the name its callers use; selectItem selects an item.
 */
public class ChoiceBox extends DesignerComboBox {

    public ChoiceBox() {
        super();
    }

    public ChoiceBox(Vector items) {
        super(items);
    }

    /**
     * This uses setSelectedItem, so JComboBox's rules apply to an item missing from the list.
     */
    public void selectItem(Object item) {
        setSelectedItem(item);
    }
}
