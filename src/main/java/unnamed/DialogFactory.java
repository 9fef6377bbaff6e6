package unnamed;

import java.awt.Window;

/**
 * Makes the alert dialogs of the install panels and previews; the caller sets the labels and
 * shows the dialog.
 */
public class DialogFactory {

    public static AlertDialog createDialog(Window owner, String title, String heading, String message, int alertLevel) {
        // A new dialog on every call; nothing is kept or reused.
        return new AlertDialog(owner, title, heading, message, alertLevel);
    }
}
