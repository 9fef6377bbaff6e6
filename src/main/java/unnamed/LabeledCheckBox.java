package unnamed;

/**
 * A CheckBox under the name its callers use.
 */
public class LabeledCheckBox extends CheckBox {

    public LabeledCheckBox(String text) {
        super(text);
    }

    /**
     * Both arguments go unchanged to CheckBox.
     */
    public LabeledCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
