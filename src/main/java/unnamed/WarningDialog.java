package unnamed;

import java.awt.Window;

/**
 * An AlertDialog under the name its callers use.
 */
public class WarningDialog extends AlertDialog {

    /**
     * All four arguments go unchanged to AlertDialog.
     */
    public WarningDialog(Window owner, String title, String heading, String message) {
        super(owner, title, heading, message);
    }
}
