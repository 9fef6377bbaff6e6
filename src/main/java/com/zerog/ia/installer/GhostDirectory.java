package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * The root of a magic folder in the visual tree: the files under it are installed into the
 * folder that the magic folder stands for on the target system.
 */
public class GhostDirectory extends FileAction
{
    private MagicFolder destinationFolder;

    public static String[] getSerializableProperties() {
        // Only the folder's id is saved; setDestinationFolderId turns it back into the folder
        // through MagicFolder.get when a project is read.
        return new String[] { "destinationFolderId" };
    }

    public GhostDirectory() {
    }

    public GhostDirectory(MagicFolder destinationFolder) {
        this.destinationFolder = destinationFolder;
    }

    public MagicFolder getDestinationFolder() {
        return this.destinationFolder;
    }

    public int getDestinationFolderId() {
        // Needs the folder set, by the constructor or by setDestinationFolderId; a root made with
        // no folder has none to read.
        return this.destinationFolder.getId();
    }

    public void setDestinationFolderId(int id) {
        this.destinationFolder = MagicFolder.get(id);
    }

    public String getDestinationName() {
        // Empty because the folder itself is the destination; getDestinationPath alone says where
        // the files go.
        return "";
    }

    /**
     * The folder's path on this system, ending with a separator.
     */
    public String getDestinationPath() {
        String path = this.destinationFolder.getPath();
        // Adds sep only when missing, so a path with or without a trailing separator ends up with
        // exactly one.
        return path.endsWith(sep) ? path : path + sep;
    }

    public String getVisualNameSelf() {
        return this.destinationFolder.getName();
    }

    public boolean isCopyable() {
        // Not copyable: the project keeps one root per magic folder, which getGhostDirectory finds
        // or makes.
        return false;
    }
}
