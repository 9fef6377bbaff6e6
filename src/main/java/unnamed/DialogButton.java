package unnamed;

/**
 * A DesignerButton under the name its callers use.
 */
public class DialogButton extends DesignerButton {

    public DialogButton(String text) {
        super(text);
    }

    /**
     * The labels go to DesignerButton, which sizes the button to the widest.
     */
    public DialogButton(String text, String[] labels) {
        super(text, labels);
    }
}
