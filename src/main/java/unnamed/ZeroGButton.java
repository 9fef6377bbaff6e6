package unnamed;

import javax.swing.Icon;

/**
 * A DesignerButton under the name its callers use.
 */
public class ZeroGButton extends DesignerButton {

    public ZeroGButton(String text) {
        super(text);
    }

    public ZeroGButton(Icon icon) {
        super(icon);
    }

    /**
     * The labels go to DesignerButton unchanged, along with the text.
     */
    public ZeroGButton(String text, String[] labels) {
        super(text, labels);
    }
}
