package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.ZipLayer;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ActionRegistry;
import unnamed.BuildLog;
import unnamed.InstallerBuilder;
import unnamed.SystemInfo;
import unnamed.SystemUtil;

/**
 * Installs the contents of a source folder into the folder of its visual parent.
 */
public class InstallDirCont extends FileAction
{
    private String sourcePath = "";

    static {
        ActionRegistry.register(InstallDirCont.class, "Install Folder Contents", "com/zerog/ia/installer/images/actions/InstallDirCont.gif");
    }

    /** The action choosers do not offer it: no card chooses its source folder. */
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
        return "Install Folder Contents: " + this.sourcePath;
    }

    /**
     * The archive folder the contents are packed under: the source path as InstallFile names its
     * entries (access path unresolved), ending with '/'.
     */
    private String getEntryPrefix() {
        // The same unresolved path is used at build and at install, so both compute one prefix.
        // Trailing slashes are trimmed and one is put back: "docs//" and "docs" both give "docs/".
        String prefix = SystemInfo.toArchiveEntry(this.sourcePath, null);
        while (prefix.endsWith("/")) {
            prefix = prefix.substring(0, prefix.length() - 1);
        }
        return prefix + "/";
    }

    /**
     * Packs every file in the source folder (access path resolved) and below it, then the visual
     * children; a missing folder is logged as a missing resource.
     */
    public void zipTo(ZipLayer zipLayer, Hashtable platforms) {
        // The access path is resolved only to find the folder on disk; entry names still use the
        // unresolved path.
        File folder = new File(InstallPiece.pathHandler.resolve(this.sourcePath));
        try {
            // A missing folder is thrown as an IOException so it is logged like a failure while
            // packing.
            if (!folder.isDirectory()) {
                throw new IOException("Unable to locate folder");
            }
            this.zipFolder(zipLayer, folder, this.getEntryPrefix());
        }
        catch (IOException e) {
            BuildLog.getInstance().logResourceError(this.getVisualNameSelf(), this.sourcePath, folder.getPath(), e.getMessage());
        }
        // The children are packed even when the folder failed.
        super.zipTo(zipLayer, platforms);
    }

    private void zipFolder(ZipLayer zipLayer, File folder, String prefix) throws IOException {
        String[] names = folder.list();
        // A folder that cannot be listed adds nothing. Empty folders add no entries, so they are
        // not recreated at install.
        for (int i = 0; names != null && i < names.length; i++) {
            File file = new File(folder, names[i]);
            if (file.isDirectory()) {
                this.zipFolder(zipLayer, file, prefix + names[i] + "/");
            }
            else {
                // The entry name is the prefix plus the path below the source folder. With source
                // "docs", the file docs/img/a.png becomes "docs/img/a.png".
                zipLayer.addResource(folder.getPath(), "sourcePath", names[i], "sourceName", this, 0, prefix + names[i]);
            }
        }
    }

    /**
     * Writes each file the build packed from the source folder under the destination path,
     * variables substituted, keeping its place below the source folder; the files and the folders
     * made for them are logged for the uninstaller.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        File folder = new File(InstallPiece.variables.substitute(this.getDestinationPath()));
        String prefix = this.getEntryPrefix();
        try {
            // Files come from the archive holding the project entry, not from the source folder.
            ZipFile archive = new ZipFile(SystemUtil.findArchiveContaining(InstallerBuilder.PROJECT_ENTRY));
            try {
                for (Enumeration e = archive.entries(); e.hasMoreElements();) {
                    ZipEntry entry = (ZipEntry)e.nextElement();
                    // Because the prefix ends in '/', source "docs" does not take entries of
                    // "docs2". Folder entries are skipped; makeFolders makes the folders needed.
                    if (entry.isDirectory() || !entry.getName().startsWith(prefix)) {
                        continue;
                    }
                    // For example, entry "docs/img/a.png" with prefix "docs/" goes to
                    // folder/img/a.png.
                    File target = new File(folder, entry.getName().substring(prefix.length()));
                    // The destination folder is the top, so each folder made, the destination
                    // included, is logged for the uninstaller.
                    this.makeFolders(target.getParentFile(), folder);
                    CopyFile.copy(archive.getInputStream(entry), target);
                    // Logged only after a successful copy, in the same "0 " form CreateShortcut
                    // uses.
                    this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, "0 " + target.getAbsolutePath(), true);
                }
            }
            finally {
                archive.close();
            }
        }
        catch (Exception e) {
            // One failure ends the loop; files copied before it stay installed and logged.
            status.addMessage("Unable to install the contents of " + this.sourcePath + " into " + folder + ": " + e, IAStatus.ERROR);
        }
        return status;
    }

    /** Makes the folder and those above it up to top, logging each one made. */
    private void makeFolders(File dir, File top) {
        // Stops at the first folder that exists; null means the path has no parent left.
        if (dir == null || dir.isDirectory()) {
            return;
        }
        // Parents are made and logged before the folder, so entries run outermost first.
        if (!dir.equals(top)) {
            this.makeFolders(dir.getParentFile(), top);
        }
        // mkdir returns false if the folder could not be made or already appeared; then nothing is
        // logged.
        if (dir.mkdir()) {
            this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallDirectory.class, "true " + dir.getAbsolutePath(), true);
        }
    }
}
