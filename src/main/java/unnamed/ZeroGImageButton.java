package unnamed;

import javax.swing.Icon;

/**
 * A DesignerButton showing an icon.
 */
public class ZeroGImageButton extends DesignerButton {

    /**
     * The icon goes to DesignerButton unchanged.
     */
    public ZeroGImageButton(Icon icon) {
        super(icon);
    }
}
