package unnamed;

import java.awt.Window;

/**
 * An AlertDialog under the name its callers use, with the check box methods spelt CheckBox.
 */
public class ZeroGAlertDialog extends AlertDialog {

    public ZeroGAlertDialog(String title, String message) {
        super(title, message);
    }

    public ZeroGAlertDialog(Window owner, String title, String message) {
        super(owner, title, message);
    }

    public ZeroGAlertDialog(Window owner, String title, String heading, String message) {
        super(owner, title, heading, message);
    }

    /**
     * These three pass straight to AlertDialog's Checkbox-spelt methods, so either spelling has
     * the same effect on the same check box.
     */
    public void setCheckBoxVisible(boolean visible) {
        setCheckboxVisible(visible);
    }

    public void setCheckBoxLabel(String label) {
        setCheckboxLabel(label);
    }

    public boolean isCheckBoxSelected() {
        return isCheckboxSelected();
    }
}
