package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * The magic folder choice of the Windows and Solaris platform tabs, whose context is set with
 * setFolderFilter.
 */
public class MagicFolderComboBox extends MagicFolderChoice {
    public MagicFolderComboBox() {
        super();
    }

    public void setFolderFilter(int flags) {
        setContextId(flags);
    }

    public void setSelectedMagicFolder(MagicFolder folder) {
        // Silent like setSelectedFolder, so item listeners are not told.
        setSelectedFolder(folder);
    }
}
