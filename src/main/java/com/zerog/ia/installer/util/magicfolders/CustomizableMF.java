package com.zerog.ia.installer.util.magicfolders;

import java.io.File;

/**
 * A magic folder the project places: for each platform (Windows, Unix, Mac OS, Mac OS X) a parent
 * magic folder and a path below it. At install time the user may choose another path, which then
 * replaces the computed one.
 */
public class CustomizableMF extends MagicFolder
{
    private MagicFolder win32MagicFolder;
    private MagicFolder solarisMagicFolder;
    private MagicFolder macMagicFolder;
    private MagicFolder macXMagicFolder;
    private String win32MagicFolderPath = "";
    private String solarisMagicFolderPath = "";
    private String macMagicFolderPath = "";
    private String macXMagicFolderPath = "";
    /**
     * Null until setPath, meaning the path is computed from the platform's parent.
     */
    private String path;

    protected CustomizableMF(int id, String name, int win32Parent, int unixParent, int macParent, int macXParent) {
        // No fixed path goes to the superclass. getPath computes it.
        super(id, name, null);
        // The parents are looked up by id once, at construction. The setters can replace them
        // later.
        this.win32MagicFolder = MagicFolder.get(win32Parent);
        this.solarisMagicFolder = MagicFolder.get(unixParent);
        this.macMagicFolder = MagicFolder.get(macParent);
        this.macXMagicFolder = MagicFolder.get(macXParent);
    }

    /**
     * The chosen path if one was set, else this platform's parent folder and path below it.
     */
    public String getPath() {
        if (this.path != null) {
            return this.path;
        }
        // Windows is checked first, then Mac OS X, then classic Mac. Every other platform uses the
        // Unix parent.
        MagicFolder parent = isWindows ? this.win32MagicFolder : isMacOSX ? this.macXMagicFolder : isMacClassic ? this.macMagicFolder : this.solarisMagicFolder;
        String below = getMagicFolderPath();
        // An empty path below gives the parent's path unchanged. Otherwise "App" below C:\Apps
        // gives C:\Apps\App, joined with File.separator.
        return below.length() == 0 ? parent.getPath() : parent.getPath() + File.separator + below;
    }

    public void setPath(String path) {
        // Setting null clears the chosen path, so it is computed again.
        this.path = path;
    }

    /**
     * True once a path was chosen with setPath.
     */
    public boolean isPathResolved() {
        return this.path != null;
    }

    /**
     * This platform's path below the parent folder.
     */
    public String getMagicFolderPath() {
        return isWindows ? this.win32MagicFolderPath : isMacOSX ? this.macXMagicFolderPath : isMacClassic ? this.macMagicFolderPath : this.solarisMagicFolderPath;
    }

    /**
     * Sets the path below the parent folder for every platform.
     */
    public void setMagicFolderPath(String path) {
        // One path for every platform. Use the per-platform setters to give them different paths.
        this.win32MagicFolderPath = path;
        this.solarisMagicFolderPath = path;
        this.macMagicFolderPath = path;
        this.macXMagicFolderPath = path;
    }

    public MagicFolder getWin32MagicFolder() {
        return this.win32MagicFolder;
    }

    public void setWin32MagicFolder(MagicFolder folder) {
        this.win32MagicFolder = folder;
    }

    public String getWin32MagicFolderPath() {
        return this.win32MagicFolderPath;
    }

    public void setWin32MagicFolderPath(String path) {
        this.win32MagicFolderPath = path;
    }

    public MagicFolder getSolarisMagicFolder() {
        return this.solarisMagicFolder;
    }

    public void setSolarisMagicFolder(MagicFolder folder) {
        this.solarisMagicFolder = folder;
    }

    public String getSolarisMagicFolderPath() {
        return this.solarisMagicFolderPath;
    }

    public void setSolarisMagicFolderPath(String path) {
        this.solarisMagicFolderPath = path;
    }

    public MagicFolder getMacMagicFolder() {
        return this.macMagicFolder;
    }

    public void setMacMagicFolder(MagicFolder folder) {
        this.macMagicFolder = folder;
    }

    public String getMacMagicFolderPath() {
        return this.macMagicFolderPath;
    }

    public void setMacMagicFolderPath(String path) {
        this.macMagicFolderPath = path;
    }

    public MagicFolder getMacXMagicFolder() {
        return this.macXMagicFolder;
    }

    public void setMacXMagicFolder(MagicFolder folder) {
        this.macXMagicFolder = folder;
    }

    public String getMacXMagicFolderPath() {
        return this.macXMagicFolderPath;
    }

    public void setMacXMagicFolderPath(String path) {
        this.macXMagicFolderPath = path;
    }
}
