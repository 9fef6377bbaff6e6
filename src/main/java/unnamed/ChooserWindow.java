package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.util.Vector;

/**
 * The action chooser window of the pre- and post-install tabs: the ActionDialog under the name
 * TPreActions hands out.
 */
public class ChooserWindow extends ActionDialog {
    /**
     * Every argument goes to ActionDialog unchanged. This class adds no behaviour of its own.
     */
    public ChooserWindow(Frame parent, String title, Vector pieces, InstallPiece installPiece, Installer installer) {
        super(parent, title, pieces, installPiece, installer);
    }
}
