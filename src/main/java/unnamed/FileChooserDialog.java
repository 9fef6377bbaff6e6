package unnamed;

import java.awt.Frame;

/**
 * DesignerFileDialog under the name its callers use.
 */
public class FileChooserDialog extends DesignerFileDialog {

    public FileChooserDialog(Frame parent, String title) {
        super(parent, title);
    }

    public FileChooserDialog(Frame parent, String title, int type) {
        super(parent, title, type);
    }

    /** Whether the user chose a file (rather than cancelling). */
    public boolean wasApproved() {
        // A null file means the dialog was cancelled; any chosen name counts as approval.
        return getFile() != null;
    }
}
