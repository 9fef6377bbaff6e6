package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.ActionRegistry;

/**
 * An archive (zip or jar) of the project that is packed like a file and expanded into the folder
 * of its visual parent at install time.
 */
public class ExpandFile extends InstallFile
{
    static {
        ActionRegistry.register(ExpandFile.class, "Expand Archive", "com/zerog/ia/installer/images/actions/ExpandFile.gif");
    }

    /** The action choosers offer it (its card chooses the archive), though not Install File. */
    public static boolean canBeDisplayed() {
        return true;
    }

    public String getVisualNameSelf() {
        String name = this.getSourceName();
        return "Expand Archive: " + ((name == null || name.trim().length() == 0) ? "<No archive selected>" : name);
    }

    /**
     * Writes each entry of the archive under the destination path, variables substituted.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        File folder = new File(InstallPiece.variables.substitute(this.getDestinationPath()));
        try {
            // A stream already held in sourceStream is used instead of opening the source.
            InputStream source = (this.sourceStream != null) ? this.sourceStream : this.openSource();
            ZipInputStream in = new ZipInputStream(source);
            try {
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    // Entry names are relative paths with '/' separators. For example, "lib/a.jar"
                    // lands in folder/lib/a.jar.
                    File target = new File(folder, entry.getName());
                    if (entry.isDirectory()) {
                        target.mkdirs();
                    }
                    else {
                        // Folder entries need not come before their files, so each file's parent
                        // is made too.
                        target.getParentFile().mkdirs();
                        // Reads only the current entry, because the zip stream ends each read at
                        // the entry's end. Existing files are replaced.
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            finally {
                // Closing the zip stream also closes source.
                in.close();
            }
        }
        catch (Exception e) {
            // Any failure, including a missing or corrupt archive, becomes an error in the status.
            // Entries written before it stay.
            status.addMessage("Unable to expand " + this.getSourceName() + " into " + folder + ": " + e, IAStatus.ERROR);
        }
        return status;
    }
}
