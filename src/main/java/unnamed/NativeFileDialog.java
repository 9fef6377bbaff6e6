package unnamed;

import java.awt.Frame;

/**
 * DesignerFileDialog under the name its callers use.
 */
public class NativeFileDialog extends DesignerFileDialog {

    public NativeFileDialog(Frame parent, String title, int type) {
        // type goes unchanged to DesignerFileDialog, and its values are that class's.
        super(parent, title, type);
    }
}
