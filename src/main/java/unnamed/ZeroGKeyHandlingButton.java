package unnamed;

import java.awt.event.KeyEvent;

/**
 * A DesignerButton that is pressed by an Enter key event passed on to it from another component.
 */
public class ZeroGKeyHandlingButton extends DesignerButton {

    public ZeroGKeyHandlingButton(String text) {
        super(text);
    }

    public void keyReleased(KeyEvent event) {
        // A disabled button ignores Enter; the click fires on the key's release, not its press.
        if (event.getKeyCode() == KeyEvent.VK_ENTER && isEnabled()) {
            doClick();
        }
    }
}
