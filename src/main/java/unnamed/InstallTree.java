package unnamed;

import com.zerog.ia.installer.InstallPiece;

import javax.swing.JTree;

/**
 * A tree of a folder of the project as it will be installed (the wizard's Add Files step): the
 * pieces below the root the filter accepts, by their visual names; "No files" while empty.
 */
public class InstallTree extends JTree {

    public InstallTree() {
        super(new InstallPieceTreeModel());
        // The null passed to the renderer is interpreted by IconTreeCellRenderer.
        setCellRenderer(new IconTreeCellRenderer(null));
    }

    /**
     * The cast relies on the model set in the constructor not being replaced.
     */
    public void setRoot(InstallPiece root, InstallPieceFilter filter) {
        ((InstallPieceTreeModel)getModel()).setRoot(root, filter);
    }
}
