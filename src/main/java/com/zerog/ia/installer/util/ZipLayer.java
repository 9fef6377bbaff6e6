package com.zerog.ia.installer.util;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.ZipEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import unnamed.BuildLog;
import unnamed.ProjectUtil;

/**
 * What the pieces pack into an installer archive: files and resources, each under the entry name
 * the piece gives, through the archive's ZipEngine. The installer finds each resource again by
 * that entry name, so the piece and property names only identify the resource in errors.
 */
public class ZipLayer
{
    private final ZipEngine engine;

    public ZipLayer(ZipEngine engine)
    {
        this.engine = engine;
    }

    public ZipEngine getEngine()
    {
        return this.engine;
    }

    /**
     * Packs a file that the build itself supplies; one that cannot be packed goes to the build
     * log as an error.
     */
    public void addFile(String path, int flags, String entryName)
    {
        try {
            // Failures are logged, not thrown, so the build goes on.
            this.engine.addFile(new File(path), entryName);
        }
        catch (IOException e) {
            BuildLog.getInstance().logMessage("Cannot add " + path + " to the installer: " + e.getMessage(), true);
        }
    }

    /**
     * Packs the file name in the folder path (a path that already ends with the name is taken as
     * it is); a relative path that names no file but one of the program's own resources, such as
     * the default images under com/zerog/ia/installer/images/, packs that resource.
     */
    public void addResource(String path, String pathProperty, String name, String nameProperty, InstallPiece piece, int flags, String entryName) throws IOException
    {
        // With no folder, the name is taken relative to the working directory.
        File file = (path == null || path.length() == 0) ? new File(name) : new File(path, name);
        // A folder path that already names a file, such as .../logo.png with name logo.png, is
        // used as it is.
        if (!file.isFile() && path != null && new File(path).isFile()) {
            file = new File(path);
        }
        // A file on disk always wins over a resource. Backslashes become "/" because resource
        // names use forward slashes.
        URL own = file.isFile() ? null : ProjectUtil.findResource(file.getPath().replace('\\', '/'));
        if (own != null) {
            InputStream in = own.openStream();
            // The stream is closed even when addEntry fails.
            try {
                this.engine.addEntry(entryName, in);
            }
            finally {
                in.close();
            }
            return;
        }
        if (!file.isFile()) {
            // The message names the piece, the two property names and the path that was tried.
            throw new FileNotFoundException(piece.getVisualNameSelf() + ": " + pathProperty + "/" + nameProperty + " " + file.getPath());
        }
        this.engine.addFile(file, entryName);
    }

    public void addStream(InputStream in, String entryName) throws IOException
    {
        this.engine.addEntry(entryName, in);
    }
}
