package unnamed;

import java.awt.Insets;
import java.util.Vector;

import javax.swing.UIManager;

/**
 * A DesignerButton that can be made compact: setCompact narrows its margins and setDrawFocus
 * turns the focus mark on or off.
 */
public class ZeroGCompactButton extends DesignerButton {

    public ZeroGCompactButton(String text) {
        super(text);
    }

    public ZeroGCompactButton(String text, Vector labels) {
        super(text, labels);
    }

    public void setCompact(boolean compact) {
        // Compact is 2 pixels above and below and 6 at each side; otherwise the look and feel's
        // own button margin.
        setMargin(compact ? new Insets(2, 6, 2, 6) : UIManager.getInsets("Button.margin"));
    }

    public void setDrawFocus(boolean drawFocus) {
        setFocusPainted(drawFocus);
    }
}
