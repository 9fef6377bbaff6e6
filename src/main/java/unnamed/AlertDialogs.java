package unnamed;

import java.awt.Window;

/**
 * A DialogFactory under the name its callers use; showAlert makes (does not show) an alert.
 */
public class AlertDialogs extends DialogFactory {

    public static AlertDialog showAlert(Window owner, String title, String heading, String message) {
        // The dialog is made at alert level 0, a warning. The caller shows it and then reads
        // getLastButtonPressed.
        return new AlertDialog(owner, title, heading, message);
    }
}
