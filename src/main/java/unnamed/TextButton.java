package unnamed;

/**
 * A DesignerButton under the name its callers use.
 */
public class TextButton extends DesignerButton {

    public TextButton(String text) {
        // Passes the text to DesignerButton unchanged and adds no behaviour.
        super(text);
    }
}
