package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.ZipLayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import unnamed.ActionRegistry;
import unnamed.SystemInfo;
import unnamed.SystemUtil;

/**
 * A file of the project: the source file (its path may start with an access path) is packed at
 * build time and copied into the folder of its visual parent at install time.
 */
public class InstallFile extends FileAction
{
    private String sourcePath = "";
    private String sourceName = "";
    private boolean macBinary;
    /** Read instead of the source file when set, for files that come from the installer itself. */
    public transient InputStream sourceStream;
    /** Set by the zip step once the source is in the archive. */
    public transient boolean handledInSubClass;

    static {
        ActionRegistry.register(InstallFile.class, "Install File", "com/zerog/ia/installer/images/actions/InstallFile.gif");
    }

    /** The action choosers do not offer it: no card chooses its source file (files come from Add Files). */
    public static boolean canBeDisplayed() {
        return false;
    }

    public static String[] getSerializableProperties() {
        return new String[] { "sourcePath", "sourceName", "macBinary" };
    }

    public String getSourcePath() {
        return this.sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public boolean getMacBinary() {
        return this.macBinary;
    }

    public void setMacBinary(boolean macBinary) {
        this.macBinary = macBinary;
    }

    /**
     * The source file with its access path resolved.
     */
    protected File getSourceFile() {
        // The access path is resolved to a folder, and the source name is taken as a file inside
        // it.
        return new File(InstallPiece.pathHandler.resolve(this.sourcePath), this.sourceName);
    }

    public String getVisualNameSelf() {
        String name = this.getDestinationName();
        // A null or empty destination name falls back to the source name.
        return (name == null || name.length() == 0) ? this.sourceName : name;
    }

    public long getSizeSelf() {
        // File.length gives 0 for a missing file as well as for an empty one, so a bad source path
        // gives a size of 0 rather than an error.
        return (this.sourceName == null) ? 0 : this.getSourceFile().length();
    }

    public void zipTo(ZipLayer zipLayer, Hashtable platforms) {
        DesignerUtil.installFileZipTo(this, this.getInstaller(), zipLayer, platforms);
    }

    /**
     * The packing every piece does (its visual children), after the file itself.
     */
    public void zipToDefault(ZipLayer zipLayer, Hashtable platforms) {
        // zipTo is overridden, so outside code can reach the inherited packing only through this
        // method.
        super.zipTo(zipLayer, platforms);
    }

    /**
     * Copies the source to the destination path and name, variables substituted.
     */
    /**
     * The file to install: in an installer the archive entry the build packed it as, in the
     * designer the source file itself.
     */
    protected InputStream openSource() throws IOException {
        if (SystemUtil.isInstallerRuntime()) {
            // The entry name is built from the same source path and name that the build packs the
            // file under.
            InputStream in = InstallFile.class.getClassLoader().getResourceAsStream(SystemInfo.toArchiveEntry(this.getSourcePath(), this.getSourceName()));
            // getResourceAsStream returns null for a missing entry instead of throwing. The
            // FileNotFoundException carries the entry name, so installSelf reports it.
            if (in == null) {
                throw new FileNotFoundException(SystemInfo.toArchiveEntry(this.getSourcePath(), this.getSourceName()));
            }
            return in;
        }
        return new FileInputStream(this.getSourceFile());
    }

    /**
     * A stream set by the installer takes priority over the source. Any failure, including a
     * missing entry, becomes an ERROR message in the status and is not thrown.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        File target = new File(InstallPiece.variables.substitute(this.getDestinationPath() + this.getDestinationName()));
        try {
            InputStream in = (this.sourceStream != null) ? this.sourceStream : this.openSource();
            CopyFile.copy(in, target);
            // This is reached only when the copy returned normally, so a failed copy adds no
            // uninstall entry.
            this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, "0 " + target.getAbsolutePath(), true);
        }
        catch (Exception e) {
            status.addMessage("Unable to install " + target + ": " + e, IAStatus.ERROR);
        }
        return status;
    }
}
