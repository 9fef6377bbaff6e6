package unnamed;

import java.awt.Frame;

/**
 * DesignerFileDialog under the name its callers use.
 */
public class ProjectFileDialog extends DesignerFileDialog {

    public ProjectFileDialog(Frame parent, String title, int type) {
        // Parent, title and type go unchanged to DesignerFileDialog.
        super(parent, title, type);
    }
}
