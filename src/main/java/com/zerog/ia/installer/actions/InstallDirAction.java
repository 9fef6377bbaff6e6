package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.ActionRegistry;

/**
 * The step where the user chooses the install folder (magic folder 155). Where the user may not
 * name the folder itself, the chosen path is kept as the default path.
 */
public class InstallDirAction extends AbstractFileChooser
{
    private boolean canSpecifyInstallFolderName = true;
    /** The path the user chose where the folder name is not theirs to give; not saved. */
    private transient String defaultPath;

    static {
        ActionRegistry.register(InstallDirAction.class, "Panel: Choose Install Folder", "com/zerog/ia/installer/images/actions/InstallDirAction.gif");
    }

    /**
     * defaultPath is transient and left out, so a chosen path is never saved with the project.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "canSpecifyInstallFolderName" };
    }

    public InstallDirAction() {
        this.setTitle("Choose Install Folder");
        this.setStepPrompt("Where would you like to install?");
    }

    public boolean getCanSpecifyInstallFolderName() {
        return this.canSpecifyInstallFolderName;
    }

    /**
     * When false, the chosen path is kept as defaultPath.
     */
    public void setCanSpecifyInstallFolderName(boolean canSpecifyInstallFolderName) {
        this.canSpecifyInstallFolderName = canSpecifyInstallFolderName;
    }

    public String getDefaultPath() {
        return this.defaultPath;
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    /**
     * Every instance returns magic folder 155, so two of these steps set the path of the same
     * folder.
     */
    public MagicFolder getMagicFolder() {
        return MagicFolder.get(155);
    }
}
