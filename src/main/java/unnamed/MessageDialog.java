package unnamed;

import java.awt.Window;

/**
 * An AlertDialog under the name its callers use; setCheckboxText labels the check box.
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Window owner, String title, String message) {
        super(owner, title, message);
    }

    public MessageDialog(Window owner, String title, String heading, String message) {
        super(owner, title, heading, message);
    }

    public void setCheckboxText(String label) {
        // Another name for AlertDialog's setCheckboxLabel.
        setCheckboxLabel(label);
    }
}
