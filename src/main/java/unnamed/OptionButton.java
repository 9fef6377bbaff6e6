package unnamed;

/**
 * A RadioButton under the name its callers use.
 */
public class OptionButton extends RadioButton {

    /**
     * Adds nothing to RadioButton; starts unselected with the given text.
     */
    public OptionButton(String text) {
        super(text);
    }
}
