package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Frame;

/**
 * The add-files chooser of the install tab: the AddFilesDialog.
 */
public class ZeroGFileChooser extends AddFilesDialog {
    /**
     * Both arguments go unchanged to AddFilesDialog.
     */
    public ZeroGFileChooser(Frame frame, Installer installer) {
        super(frame, installer);
    }
}
