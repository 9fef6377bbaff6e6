package unnamed;

/**
 * A DesignerButton under the name its callers use.
 */
public class InstallerButton extends DesignerButton {

    /**
     * This adds nothing to DesignerButton; the text goes straight to its constructor.
     */
    public InstallerButton(String text) {
        super(text);
    }
}
