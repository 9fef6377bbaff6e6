package unnamed;

import java.awt.Frame;

/**
 * DesignerFileDialog under the name the resource manager uses to ask where a missing file is.
 */
public class LocateFileDialog extends DesignerFileDialog {

    public LocateFileDialog(Frame parent, String title) {
        // Parent and title go unchanged to DesignerFileDialog.
        super(parent, title);
    }
}
