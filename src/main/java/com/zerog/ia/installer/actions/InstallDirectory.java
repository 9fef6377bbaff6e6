package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;

import java.io.File;

import unnamed.ActionRegistry;

/**
 * A folder of the project: the pieces under it in the visual tree are installed into it. A
 * folder added from disk keeps the folder it came from as its source path.
 */
public class InstallDirectory extends FileAction
{
    private String sourcePath = "";

    static {
        ActionRegistry.register(InstallDirectory.class, "Create Folder", "com/zerog/ia/installer/images/actions/InstallDirectory.gif");
    }

    /** The action choosers do not offer it: no card names the folder. */
    public static boolean canBeDisplayed() {
        return false;
    }

    public static String[] getSerializableProperties() {
        return new String[] { "sourcePath" };
    }

    public String getSourcePath() {
        return this.sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getVisualNameSelf() {
        return this.getDestinationName();
    }

    /**
     * Makes the folder, variables substituted.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        // The path and name are joined before substitution, so the destination path must end with
        // a separator, or the name is run into the last folder name.
        File folder = new File(InstallPiece.variables.substitute(this.getDestinationPath() + this.getDestinationName()));
        // A folder that already exists counts as made. mkdirs also creates any missing parent
        // folders.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            status.addMessage("Unable to create folder " + folder, IAStatus.ERROR);
        }
        else {
            // An uninstall entry is added only when the folder exists at this point, whether it
            // was made now or was already there.
            this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallDirectory.class, "true " + folder.getAbsolutePath(), true);
        }
        return status;
    }
}
