package unnamed;

import java.awt.Frame;

/**
 * DesignerFileDialog under the name its callers use.
 */
public class ChooserFileDialog extends DesignerFileDialog {

    /**
     * All three arguments go to DesignerFileDialog unchanged.
     */
    public ChooserFileDialog(Frame parent, String title, int type) {
        super(parent, title, type);
    }
}
