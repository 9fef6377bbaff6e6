package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.util.Vector;

/**
 * The action chooser of ActionEditorPanel: an ActionDialog whose lists are refreshed by
 * refreshList.
 */
public class ActionChooser extends ChooserWindow {
    public ActionChooser(Frame parent, String title, Vector pieces, InstallPiece installPiece, Installer installer) {
        super(parent, title, pieces, installPiece, installer);
    }

    /**
     * This keeps the old name; it does the same as refreshLists.
     */
    public void refreshList() {
        refreshLists();
    }
}
