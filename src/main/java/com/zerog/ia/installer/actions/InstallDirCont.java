package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

import unnamed.ActionRegistry;

/**
 * Installs the contents of a source folder into the folder of its visual parent.
 */
public class InstallDirCont extends FileAction
{
    private String sourcePath = "";

    static {
        ActionRegistry.register(InstallDirCont.class, "Install Folder Contents", "com/zerog/ia/installer/images/actions/InstallDirCont.gif");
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
        return "Install Folder Contents: " + this.sourcePath;
    }
}
