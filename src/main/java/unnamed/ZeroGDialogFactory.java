package unnamed;

import java.awt.Window;

/**
 * A DialogFactory under the name its callers use; createAlert makes a ZeroGAlertDialog.
 */
public class ZeroGDialogFactory extends DialogFactory {

    /**
     * Makes a new ZeroGAlertDialog on each call; nothing is cached.
     */
    public static ZeroGAlertDialog createAlert(Window owner, String title, String heading, String message) {
        return new ZeroGAlertDialog(owner, title, heading, message);
    }
}
