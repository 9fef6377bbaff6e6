package unnamed;

/**
 * A RadioButton under the name its callers use.
 */
public class RadioOption extends RadioButton {

    public RadioOption(String text) {
        // Adds nothing to RadioButton; starts unselected with the given text.
        super(text);
    }
}
