package unnamed;

/**
 * A DesignerButton under the name its callers use.
 */
public class PanelButton extends DesignerButton {

    /**
     * Adds nothing to DesignerButton; the text is passed on as given.
     */
    public PanelButton(String text) {
        super(text);
    }
}
