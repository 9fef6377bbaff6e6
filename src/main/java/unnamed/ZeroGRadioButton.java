package unnamed;

/**
 * A RadioButton under the name its callers use.
 */
public class ZeroGRadioButton extends RadioButton {

    public ZeroGRadioButton(String text) {
        super(text);
    }

    /**
     * Same as the one-argument form, but with the initial selection given.
     */
    public ZeroGRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
