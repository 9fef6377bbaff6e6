package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import javax.swing.JTree;

/**
 * The project's install actions as a tree (an InstallPieceTreeModel under the installer), showing
 * only those its context accepts, each by its visual name.
 */
public class ActionTree extends JTree
{
    public ActionTree(Installer installer, ActionContext context) {
        // The tree builds its model once. reload then changes its root rather than making a new
        // model.
        super(new InstallPieceTreeModel(installer, context));
    }

    /** Shows the installer's actions as they are now. */
    public void reload(Installer installer, ActionContext context) {
        ((InstallPieceTreeModel) getModel()).setRoot(installer, context);
    }

    /**
     * Install pieces show their visual name; anything else shows String.valueOf, so a null value
     * shows "null".
     */
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        return value instanceof InstallPiece ? ((InstallPiece) value).getVisualName() : String.valueOf(value);
    }
}
