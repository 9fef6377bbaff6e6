package unnamed;

import javax.swing.Icon;

/**
 * A DesignerButton showing an icon.
 */
public class IconButton extends DesignerButton {

    /**
     * The icon goes to the DesignerButton constructor. No text is set here.
     */
    public IconButton(Icon icon) {
        super(icon);
    }
}
