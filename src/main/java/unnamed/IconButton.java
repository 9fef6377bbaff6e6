package unnamed;

import java.awt.Insets;

import javax.swing.Icon;

/**
 * A DesignerButton showing an icon, with no side margins beyond its border (as a TextButton).
 */
public class IconButton extends DesignerButton {

    public IconButton(Icon icon) {
        super(icon);
        setMargin(new Insets(2, 0, 2, 0));
    }
}
