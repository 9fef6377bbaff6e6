/*
 * Keeps where the update client's source files are: a path and a file name for Windows and another
 * pair for Unix, each set and read through its own get/set pair with no checking.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

import unnamed.ActionRegistry;

/**
 * Installs the update client of the product: one source file for Windows, one for Unix.
 */
public class PowerUpdateClient extends FileAction
{
    /**
     * All four fields start as null, unlike the empty-string defaults of the other actions here,
     * so a caller reading them must allow for an unset source.
     */
    private String windowsSourcePath;
    private String windowsSourceName;
    private String unixSourcePath;
    private String unixSourceName;

    static {
        ActionRegistry.register(PowerUpdateClient.class, "Install Update Client", "com/zerog/ia/installer/images/actions/PowerUpdateClient.gif");
    }

    /**
     * Names the four source fields, Windows pair first, each matching a get/set pair below.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "windowsSourcePath", "windowsSourceName", "unixSourcePath", "unixSourceName" };
    }

    public String getWindowsSourcePath() {
        return this.windowsSourcePath;
    }

    public void setWindowsSourcePath(String windowsSourcePath) {
        this.windowsSourcePath = windowsSourcePath;
    }

    public String getWindowsSourceName() {
        return this.windowsSourceName;
    }

    public void setWindowsSourceName(String windowsSourceName) {
        this.windowsSourceName = windowsSourceName;
    }

    public String getUnixSourcePath() {
        return this.unixSourcePath;
    }

    public void setUnixSourcePath(String unixSourcePath) {
        this.unixSourcePath = unixSourcePath;
    }

    public String getUnixSourceName() {
        return this.unixSourceName;
    }

    public void setUnixSourceName(String unixSourceName) {
        this.unixSourceName = unixSourceName;
    }
}
