package unnamed;

/**
 * A RadioButton under the name its callers use.
 */
public class LabeledRadioButton extends RadioButton {

    public LabeledRadioButton(String text) {
        super(text);
    }

    /**
     * Both arguments go unchanged to RadioButton.
     */
    public LabeledRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
