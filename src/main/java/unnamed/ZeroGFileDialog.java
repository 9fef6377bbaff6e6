package unnamed;

import java.awt.Frame;

/**
 * DesignerFileDialog under the name its callers use.
 */
public class ZeroGFileDialog extends DesignerFileDialog {

    public ZeroGFileDialog(Frame parent, String title, int type) {
        super(parent, title, type);
    }
}
