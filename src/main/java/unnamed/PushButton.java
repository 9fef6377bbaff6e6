package unnamed;

/**
 * A DesignerButton under the name its callers use.
 */
public class PushButton extends DesignerButton {

    public PushButton(String text) {
        // Adds nothing to DesignerButton; the text is passed on as given.
        super(text);
    }
}
