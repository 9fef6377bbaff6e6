package unnamed;

/**
 * A RadioButton under the name its callers use.
 */
public class DesignerRadioButton extends RadioButton {

    /**
     * Text and initial state go unchanged to RadioButton.
     */
    public DesignerRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
