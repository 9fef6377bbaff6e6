package unnamed;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * The designer's drop-down list of choices.
 */
public class DesignerComboBox extends JComboBox {

    public DesignerComboBox() {
        super();
    }

    /**
     * The items go unchanged to JComboBox, one choice each.
     */
    public DesignerComboBox(Vector items) {
        super(items);
    }
}
