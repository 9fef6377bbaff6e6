package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.util.Vector;

/**
 * The action chooser of the install tab (ActionsContainer): an ActionDialog whose lists are
 * refreshed by refresh.
 */
public class ZeroGActionChooser extends ActionDialog {
    public ZeroGActionChooser(Frame parent, String title, Vector pieces, InstallPiece installPiece, Installer installer) {
        super(parent, title, pieces, installPiece, installer);
    }

    /**
     * Reloads the dialog's lists from its current state, under the name the install tab calls.
     */
    public void refresh() {
        refreshLists();
    }
}
