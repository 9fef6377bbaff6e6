package unnamed;

/**
 * A RadioButton under the name its callers use.
 */
public class OptionRadio extends RadioButton {

    /**
     * selected sets the starting state; nothing else is added to RadioButton.
     */
    public OptionRadio(String text, boolean selected) {
        super(text, selected);
    }
}
