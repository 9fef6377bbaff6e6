package unnamed;

import javax.swing.JRadioButton;

/**
 * The designer's radio button; it can join a ChoiceGroup.
 */
public class RadioButton extends JRadioButton implements ChoiceItem {

    public RadioButton(String text) {
        // Starts unselected; the two-argument form sets the starting state.
        super(text);
    }

    public RadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
