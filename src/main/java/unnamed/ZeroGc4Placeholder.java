package unnamed;

import java.awt.Insets;
import java.util.Vector;

import javax.swing.UIManager;

/**
 * A DesignerButton under the name its callers use; setCompact narrows its margins and
 * setDrawFocus turns the focus mark on or off.
 */
public class ZeroGc4Placeholder extends DesignerButton {

    public ZeroGc4Placeholder(String text) {
        super(text);
    }

    public ZeroGc4Placeholder(String text, Vector labels) {
        super(text, labels);
    }

    public void setCompact(boolean compact) {
        setMargin(compact ? new Insets(2, 6, 2, 6) : UIManager.getInsets("Button.margin"));
    }

    public void setDrawFocus(boolean drawFocus) {
        setFocusPainted(drawFocus);
    }
}
