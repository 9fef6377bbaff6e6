package unnamed;

import java.awt.Insets;

/**
 * A DesignerButton under the name its callers use. It has no side margins beyond its border, so
 * that a tab's row of them shows every label in full at the designer window's size.
 */
public class TextButton extends DesignerButton {

    public TextButton(String text) {
        super(text);
        setMargin(new Insets(2, 0, 2, 0));
    }
}
