package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Window;

/**
 * Checks a project before it is built: it must have a project file, and unsaved changes are
 * saved first, so the build packs the project as it is on disk.
 */
public class BuildValidator
{
    protected Window owner;

    public BuildValidator(Window owner)
    {
        this.owner = owner;
    }

    public boolean validate(Installer installer)
    {
        // Without a project file there is nothing on disk to build from.
        if (installer.getProjectFile() == null) {
            System.err.println("The project must be saved before it is built.");
            return false;
        }
        // Saving can be cancelled or can fail, so the dirty flag is read again below instead of
        // being assumed clear.
        if (installer.getSaveDirty()) {
            ((ProjectManager)ProjectManager.forInstaller(installer)).save(this.owner, true);
        }
        return !installer.getSaveDirty();
    }
}
