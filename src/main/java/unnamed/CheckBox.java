package unnamed;

import javax.swing.JCheckBox;

/**
 * The designer's check box; it can join a ChoiceGroup.
 */
public class CheckBox extends JCheckBox implements ChoiceItem {

    public CheckBox() {
        super();
    }

    public CheckBox(String text) {
        super(text);
    }

    /**
     * selected sets the initial state. No ChoiceGroup is joined here.
     */
    public CheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
