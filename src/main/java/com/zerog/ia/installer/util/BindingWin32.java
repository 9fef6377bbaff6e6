package com.zerog.ia.installer.util;

import com.zerog.ia.installer.InstallPiece;

import java.io.IOException;
import java.util.Hashtable;

import unnamed.BuildLog;
import unnamed.SystemInfo;

/**
 * The icons of a launcher or shortcut: a large and a small Windows icon and a Mac OS X icon, each
 * a folder path and a file name. It belongs to the action whose icons it holds.
 */
public class BindingWin32 extends InstallPiece
{
    /**
     * Used here only to label build log errors. The full constructor does not set it.
     */
    private String referenceName;
    private String largeIconPath;
    private String largeIconName;
    private String smallIconPath;
    private String smallIconName;
    private String macOSXIconPath;
    private String macOSXIconName;

    public String getReferenceName() {
        return this.referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public String getLargeIconPath() {
        return this.largeIconPath;
    }

    public void setLargeIconPath(String largeIconPath) {
        this.largeIconPath = largeIconPath;
    }

    public String getLargeIconName() {
        return this.largeIconName;
    }

    public void setLargeIconName(String largeIconName) {
        this.largeIconName = largeIconName;
    }

    public String getSmallIconPath() {
        return this.smallIconPath;
    }

    public void setSmallIconPath(String smallIconPath) {
        this.smallIconPath = smallIconPath;
    }

    public String getSmallIconName() {
        return this.smallIconName;
    }

    public void setSmallIconName(String smallIconName) {
        this.smallIconName = smallIconName;
    }

    public String getMacOSXIconPath() {
        return this.macOSXIconPath;
    }

    public void setMacOSXIconPath(String macOSXIconPath) {
        this.macOSXIconPath = macOSXIconPath;
    }

    public String getMacOSXIconName() {
        return this.macOSXIconName;
    }

    public void setMacOSXIconName(String macOSXIconName) {
        this.macOSXIconName = macOSXIconName;
    }

    public static String[] getSerializableProperties()
    {
        return new String[] { "referenceName", "largeIconPath", "largeIconName", "smallIconPath", "smallIconName",
            "macOSXIconPath", "macOSXIconName" };
    }

    public BindingWin32()
    {
    }

    /**
     * Packs the Windows icons when Windows is built and the Mac OS X icon when Mac OS X is (all
     * platforms when the table is null). An icon that cannot be packed goes to the build log.
     */
    public void zipIconTo(ZipLayer layer, Hashtable platforms)
    {
        // Keys are looked up exactly, so the table must use the spellings "Windows" and "Mac OS
        // X".
        if (platforms == null || platforms.get("Windows") != null) {
            this.zipIcon(layer, this.largeIconPath, this.largeIconName);
            this.zipIcon(layer, this.smallIconPath, this.smallIconName);
        }
        if (platforms == null || platforms.get("Mac OS X") != null) {
            this.zipIcon(layer, this.macOSXIconPath, this.macOSXIconName);
        }
    }

    private void zipIcon(ZipLayer layer, String path, String name)
    {
        // A null name means no icon is set, and nothing is packed. The path is not checked.
        if (name == null) {
            return;
        }
        try {
            // The path is resolved through ZGPathManager to find the file on disk. The archive
            // entry is built from the unresolved path and the name.
            layer.addResource(ZGPathManager.getInstance().resolve(path), "iconPath", name, "iconName", this, 0, SystemInfo.toArchiveEntry(path, name));
        }
        catch (IOException e) {
            // Logged rather than thrown, so one bad icon does not stop the remaining ones.
            BuildLog.getInstance().logResourceError(this.referenceName, name, path, e.getMessage());
        }
    }

    public BindingWin32(InstallPiece owner, String largeIconPath, String largeIconName, String smallIconPath,
        String smallIconName, String macOSXIconPath, String macOSXIconName)
    {
        // The owner becomes the visual parent. referenceName stays null unless it is set later.
        this.setVisualParent(owner);
        this.largeIconPath = largeIconPath;
        this.largeIconName = largeIconName;
        this.smallIconPath = smallIconPath;
        this.smallIconName = smallIconName;
        this.macOSXIconPath = macOSXIconPath;
        this.macOSXIconName = macOSXIconName;
    }
}
