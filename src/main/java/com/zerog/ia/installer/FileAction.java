package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.Vector;

import unnamed.TargetEvent;
import unnamed.TargetListener;

/**
 * An action that puts something at a destination on the target system. The destination path is
 * the path of the visual parent folder, so a piece's place in the visual tree is where it is
 * installed.
 */
public class FileAction extends Action
{
    /**
     * The platform separator, so destination paths are built for the machine running this code.
     */
    public static final String sep = File.separator;

    private String destinationName = "";
    /**
     * Transient: listeners are not stored with the piece.
     */
    private transient Vector targetListeners = new Vector();

    public static String[] getSerializableProperties() {
        return new String[] { "destinationName" };
    }

    public String getDestinationName() {
        return this.destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    /** Shown by its destination name once it has one (the wizard's "No files" placeholder). */
    public String getVisualNameSelf() {
        return this.destinationName != null ? this.destinationName : super.getVisualNameSelf();
    }

    /**
     * The folder the piece goes into, ending with a separator; empty outside a folder.
     */
    public String getDestinationPath() {
        InstallPiece parent = this.getVisualParent();
        if (parent instanceof FileAction) {
            FileAction folder = (FileAction)parent;
            String name = folder.getDestinationName();
            // Recurses to the top folder, and a folder with a null or empty name adds nothing; for
            // example, "app" holding "bin" gives "app/bin/" where the separator is "/".
            return folder.getDestinationPath() + ((name == null || name.length() == 0) ? "" : name + sep);
        }
        return "";
    }

    /** Where the piece's file comes from on this machine; null for pieces made from nothing. */
    public String getSourcePath() {
        return null;
    }

    public String getSourceName() {
        return null;
    }

    /**
     * The pieces under this folder changed: its size is read again and the project is to be
     * saved and built.
     */
    public void contentsHaveChanged() {
        this.resetSizeRead();
        this.setDirtyFlags();
    }

    public void removeFromClasspath() {
        Installer project = this.getInstaller();
        // Dirty flags are set only when the piece was actually on the classpath.
        if (project != null && project.getClasspath().removeElement(this)) {
            this.setDirtyFlags();
        }
    }

    /**
     * Adds the archives (.jar, .zip) found in or below the piece to the project's classpath.
     */
    public static void parseAndAddToClasspath(InstallPiece piece) {
        // Without a project there is no classpath, and the children are not visited either.
        if (piece == null || piece.getInstaller() == null) {
            return;
        }
        if (piece instanceof FileAction) {
            String name = ((FileAction)piece).getSourceName();
            // The match ignores case, so "Lib.JAR" counts; a null source name matches nothing.
            name = (name == null) ? "" : name.toLowerCase();
            Vector classpath = piece.getInstaller().getClasspath();
            // The contains check keeps a repeated scan from adding a piece twice.
            if ((name.endsWith(".jar") || name.endsWith(".zip")) && !classpath.contains(piece)) {
                classpath.addElement(piece);
            }
        }
        // Children are walked whatever the piece is, so archives inside folders are found.
        for (int i = 0; i < piece.getNumberVisualChildren(); i++) {
            parseAndAddToClasspath(piece.getVisualChildAt(i));
        }
    }

    public static InstallPiece addFile(InstallPiece parent, File file, boolean macBinary) {
        return addFileAt(parent, file, -1, macBinary);
    }

    public static InstallPiece addDir(InstallPiece parent, File dir, boolean macBinary) {
        return addDirAt(parent, dir, -1, macBinary);
    }

    /**
     * Adds the file from disk under the parent at the index (-1 appends), installed under its own
     * name, and puts it in the install tree where the parent is.
     */
    public static InstallPiece addFileAt(InstallPiece parent, File file, int index, boolean macBinary) {
        InstallFile piece = new InstallFile();
        // The source path is the folder that holds the file; in addDirAt it is the folder itself.
        piece.setSourcePath(file.getAbsoluteFile().getParent());
        piece.setSourceName(file.getName());
        piece.setMacBinary(macBinary);
        return add(parent, piece, file, index);
    }

    /**
     * Adds the folder from disk with everything in it, as for addFileAt.
     */
    public static InstallPiece addDirAt(InstallPiece parent, File dir, int index, boolean macBinary) {
        InstallDirectory piece = new InstallDirectory();
        piece.setSourcePath(dir.getAbsolutePath());
        // The folder goes into the tree before its contents, so they can be added under it.
        add(parent, piece, dir, index);
        // list gives null when dir is not a readable directory, and then no children are added;
        // its order is not defined, so the children follow whatever order it returns.
        String[] names = dir.list();
        for (int i = 0; names != null && i < names.length; i++) {
            File child = new File(dir, names[i]);
            if (child.isDirectory()) {
                // Children always append; only the top folder takes the given index.
                addDirAt(piece, child, -1, macBinary);
            } else {
                addFileAt(piece, child, -1, macBinary);
            }
        }
        return piece;
    }

    private static InstallPiece add(InstallPiece parent, FileAction piece, File file, int index) {
        piece.setInstaller(parent.getInstaller());
        piece.setDestinationName(file.getName());
        // A negative index appends after the last child.
        parent.insertVisualChildAt(piece, (index < 0) ? parent.getNumberVisualChildren() : index);
        piece.addToInstallTree();
        piece.setDirtyFlags();
        return piece;
    }

    /**
     * The magic folder the action is installed under: that of the folder root above it in the
     * visual tree; null outside one.
     */
    public MagicFolder getDestinationFolder() {
        // The nearest GhostDirectory above the piece decides.
        for (InstallPiece p = this.getVisualParent(); p != null; p = p.getVisualParent()) {
            if (p instanceof GhostDirectory) {
                return ((GhostDirectory)p).getDestinationFolder();
            }
        }
        return null;
    }

    /**
     * Moves the action to the root of the magic folder (a folder root itself stays where it is).
     */
    public void setDestinationFolder(MagicFolder folder) {
        Installer project = this.getInstaller();
        // Nothing happens for a null folder, a piece without a project, a folder root, or a piece
        // already under that folder.
        if (folder == null || project == null || this instanceof GhostDirectory || folder == this.getDestinationFolder()) {
            return;
        }
        project.getGhostDirectory(folder).addVisualChild(this);
        this.setDirtyFlags();
    }

    /** Where the installed file is, as the classpath names it: its folder and its name. */
    public String getClasspath() {
        return this.getClasspath(true);
    }

    /** The installed folder of the action, with the action's own name when withName. */
    public String getClasspath(boolean withName) {
        String name = this.getDestinationName();
        // For example, the path "app/bin/" with the name "tool.jar" gives "app/bin/tool.jar", or
        // "app/bin/" without the name.
        return this.getDestinationPath() + ((withName && name != null) ? name : "");
    }

    public void notifyAllTargetListeners() {
        // The list is copied first, so a listener can remove itself while being notified; each
        // listener gets its own event.
        Vector listeners = (Vector)this.targetListeners.clone();
        for (int i = 0; i < listeners.size(); i++) {
            ((TargetListener)listeners.elementAt(i)).targetChanged(new TargetEvent(this));
        }
    }

    public void addTargetListener(TargetListener listener) {
        // Adding the same listener twice registers it once.
        if (!this.targetListeners.contains(listener)) {
            this.targetListeners.addElement(listener);
        }
    }

    public void removeTargetListener(TargetListener listener) {
        this.targetListeners.removeElement(listener);
    }

    /**
     * A piece removed from the project leaves its classpath and is no longer a target: its
     * listeners are told.
     */
    public void removeFromTrees() {
        // The piece leaves the classpath before the trees, and its listeners are told after both.
        this.removeFromClasspath();
        super.removeFromTrees();
        Vector listeners = (Vector)this.targetListeners.clone();
        for (int i = 0; i < listeners.size(); i++) {
            ((TargetListener)listeners.elementAt(i)).targetChanged(new TargetEvent(this));
        }
    }
}
