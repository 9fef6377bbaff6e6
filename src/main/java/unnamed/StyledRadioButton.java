package unnamed;

/**
 * A RadioButton under the name its callers use.
 */
public class StyledRadioButton extends RadioButton {

    public StyledRadioButton(String text) {
        // The text goes to RadioButton unchanged; the group is set elsewhere.
        super(text);
    }
}
