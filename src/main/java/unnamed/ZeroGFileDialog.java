package unnamed;

import java.awt.Frame;

/**
 * DesignerFileDialog under the name its callers use.
 */
public class ZeroGFileDialog extends DesignerFileDialog {

    public ZeroGFileDialog(Frame parent, String title, int type) {
        super(parent, title, type);
    }

    /** Whether the user chose a file (rather than cancelling). */
    public boolean isApproved() {
        return getFile() != null;
    }

    /**
     * Same answer as isApproved, under the other name callers use.
     */
    public boolean wasFileChosen() {
        return isApproved();
    }
}
