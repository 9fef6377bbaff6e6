package unnamed;

/**
 * A DesignerButton under the name its callers use.
 */
public class StyledButton extends DesignerButton {

    public StyledButton(String text) {
        // Passes the text to DesignerButton unchanged and adds nothing of its own.
        super(text);
    }
}
