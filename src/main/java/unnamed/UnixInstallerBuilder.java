/*
 * Builds a self-extracting Unix installer file: a shell header of variables and the extractor
 * script, then an optional bundled VM, then the installation archive, with zero padding so the VM
 * and the archive each start on a block boundary. The constructor checks that the inputs exist,
 * probes that the destination can be written, and gathers settings from its arguments and
 * Preferences. writeInstaller then lays out the file. Block positions named in the header depend
 * on the header's own length, so they are recomputed until they settle before anything is written.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class UnixInstallerBuilder
{
    private InstallFile archiveFile;
    private InstallFile extractorDestination;
    private InstallFile extractorScript;
    private InstallFile launchAnywhereScript;
    private InstallFile destinationFile;
    public int bufferSize;
    public String defaultPerms;
    /**
     * Fixed at class load from the USE_BLOCKSIZE preference, default 32768, and shared by all
     * builders.
     */
    public static final int blockSize;
    public String overrideVmList;
    public String stderrRedirect;
    public String stdoutRedirect;
    public String heapSizeInitial;
    public String heapSizeMax;
    public String resourceDir;
    public String defaultUiMode;
    /**
     * Optional bundled VM. When non-null, the header uses its VM layout, and writeInstaller copies
     * the stream in and closes it.
     */
    private InputStream jreStream;
    private long jreRealSize;
    private String vmName;
    
    /*
     * Static Initializer
     */
    static
    {
        blockSize = Preferences.getInstance().getInt("USE_BLOCKSIZE", 32768);
    }

    /**
     * Validates in argument order and throws at the first failure: NullPointerException for a null
     * argument, FileNotFoundException for a missing archive or script. jreStream and vmName may be
     * null.
     */
    public UnixInstallerBuilder(final String resourceDir, final InstallFile archiveFile, final InputStream jreStream, final long jreRealSize, final String vmName,  final InstallFile extractorDestination, final InstallFile extractorScript, final InstallFile launchAnywhereScript, final InstallFile destinationFile, final int bufferSize, final String defaultPerms, final String defaultUiMode) throws FileNotFoundException, NullPointerException, IOException
    {
        this.jreStream = null;
        this.jreRealSize = 0L;
        this.vmName = null;
        this.overrideVmList = "";
        this.stderrRedirect = "";
        this.stdoutRedirect = "";
        this.defaultUiMode = defaultUiMode;
        this.resourceDir = resourceDir;
        if (archiveFile == null)
        {
            throw new NullPointerException("The installation archive File was null.");
        }
        if (!archiveFile.exists())
        {
            throw new FileNotFoundException("The installation archive File was not found.");
        }
        this.archiveFile = archiveFile;
        this.jreStream = jreStream;
        this.jreRealSize = jreRealSize;
        this.vmName = vmName;
        if (extractorDestination == null)
        {
            throw new NullPointerException("The unix self-extractor script destination was null.");
        }
        this.extractorDestination = extractorDestination;
        if (extractorScript == null)
        {
            throw new NullPointerException("The unix self-extractor script destination was null.");
        }
        if (!extractorScript.exists())
        {
            throw new FileNotFoundException("The unix self-extractor script was not found.");
        }
        this.extractorScript = extractorScript;
        if (launchAnywhereScript == null)
        {
            throw new NullPointerException("The unix launchanywhere script was null.");
        }
        if (!launchAnywhereScript.exists())
        {
            throw new FileNotFoundException("The unix launchanywhere  script was not found.");
        }
        this.launchAnywhereScript = launchAnywhereScript;
        if (destinationFile == null)
        {
            throw new NullPointerException("The destination File was null.");
        }
        // Probes writability by creating the destination and closing it, and the finally block
        // deletes it again in every case. If creation fails, the parent directories are still
        // created before the IOException is thrown.
        FileOutputStream fileOutputStream = null;
        try
        {
            fileOutputStream = new FileOutputStream(destinationFile);
            fileOutputStream.close();
        }
        catch (FileNotFoundException ex)
        {
            if (!new InstallFile(destinationFile.getParent()).mkdirs())
            {}
            throw new IOException(new StringBuffer().append("Can't write to the location specified: ").append(destinationFile.getAbsolutePath()).toString());
        }
        catch (IOException ex)
        {
            throw new IOException(new StringBuffer().append("Can't write to the location specified: ").append(destinationFile.getAbsolutePath()).toString());
        }
        finally
        {
            if (fileOutputStream != null)
            {
                fileOutputStream.close();
            }
            destinationFile.delete();
        }
        this.destinationFile = destinationFile;
        // Buffers below 65536 are raised to it. For example, 4096 becomes 65536, while 131072
        // stays as it is.
        if (bufferSize < 65536)
        {
            this.bufferSize = 65536;
        }
        else
        {
            this.bufferSize = bufferSize;
        }
        if (defaultPerms == null)
        {
            // A null value becomes the string 002, which is written to DEFAULTPERMS in the header.
            this.defaultPerms = "002";
        }
        else
        {
            this.defaultPerms = defaultPerms;
        }
        String vmList;
        // The VM list preference is optional; when it is absent INSTALLER_OVERRIDE_VMLIST is
        // empty. The stderr note appears only when the preference is present.
        if ((vmList = Preferences.getInstance().getString("installer.nl.valid.vm.list", null)) == null)
        {
            vmList = "";
        }
        else
        {
            System.err.println("Using the VM list in the preferences");
        }
        this.overrideVmList = vmList;
        this.stderrRedirect = Preferences.getInstance().getString("installer.stderr.redirect", "");
        this.stdoutRedirect = Preferences.getInstance().getString("installer.stdout.redirect", "");
        this.heapSizeInitial = Preferences.getInstance().getString("installer.heap.size.initial", "16777216");
        this.heapSizeMax = Preferences.getInstance().getString("installer.heap.size.max", "50331648");
    }
    
    /**
     * Streams are opened only after the extractor file is complete, so its measured length is
     * final. The archive is the last section and gets no trailing padding.
     */
    public void writeInstaller() throws Exception
    {
        // Both InstallerUtil calls finish before extractorDestination is opened and measured, so
        // whatever they write is counted in the block layout.
        InstallerUtil.concatenate(this.extractorDestination, this.extractorScript, this.launchAnywhereScript);
        final byte[] lineSeparator = { 10 };
        // The appended shell lines remove $ZIPLOC when it holds sea_loc and then exit 0, so the
        // shell stops before the binary data that follows the script.
        final String[] cleanupLines = { "", "if [ -f $ZIPLOC/sea_loc ] ; then", "rm -Rf $ZIPLOC", "fi", "", "exit 0", "" };
        InstallerUtil.appendLines(this.extractorDestination, lineSeparator, cleanupLines);
        final InputStream archiveStream = new FileInputStream(this.archiveFile);
        if (archiveStream == null)
        {
            throw new Exception(new StringBuffer().append("couldn't get an inputstream for installerZipFile").append(this.archiveFile.getAbsolutePath()).toString());
        }
        final InputStream extractorStream = new FileInputStream(this.extractorDestination);
        if (extractorStream == null)
        {
            throw new Exception(new StringBuffer().append("couldn't get an inputstream for extractor ").append(this.extractorDestination.getAbsolutePath()).toString());
        }
        final OutputStream out = new BufferedOutputStream(new FileOutputStream(this.destinationFile.getPath()), 65536);
        final PrintStream printStream = new PrintStream(out);
        // Ceiling division. For example, an extractor of 40000 bytes with 32768-byte blocks gives
        // 2. The header is written before the script, so the start is counted again until the
        // header that names it fits before it.
        int archiveStart = blocks(this.extractorDestination.length());
        final int archiveBlocks = blocks(this.archiveFile.length());
        String header = this.header(archiveStart, archiveBlocks, archiveStart);
        // Example: a 32500-byte extractor gives 1 block at first, but with a 700-byte header
        // blocks(33200) is 2. The header is rebuilt with 2, the count stays 2, and the loop ends.
        while (blocks(header.getBytes().length + this.extractorDestination.length()) != archiveStart)
        {
            archiveStart = blocks(header.getBytes().length + this.extractorDestination.length());
            header = this.header(archiveStart, archiveBlocks, archiveStart);
        }
        long written = 0L;
        final byte[] buffer = new byte[this.bufferSize];
        // header.getBytes and the PrintStream both use the platform default charset, so the
        // counted header length matches the bytes written. print hands its bytes on to out at
        // once, which keeps them ahead of the direct writes below.
        printStream.print(header);
        // header and extractor script, padded to a whole block
        final long extractorEnd = written + header.getBytes().length + InstallerUtil.copy(extractorStream, out, buffer);
        final int extractorRemainder = (int)(extractorEnd % UnixInstallerBuilder.blockSize);
        // Padding is 0 when the end already lies on a boundary. Example: extractorEnd 40000 with
        // 32768-byte blocks leaves 7232, so 25536 zeros follow and jreOffset is 65536, the start
        // of block 2, which is the block the header names.
        final int extractorPadding = UnixInstallerBuilder.blockSize - ((extractorRemainder > 0) ? extractorRemainder : UnixInstallerBuilder.blockSize);
        out.write(new byte[extractorPadding]);
        final long jreOffset = extractorEnd + extractorPadding;
        long archiveOffset;
        // With a VM, the VM starts at jreOffset and the archive comes after it and its padding.
        // Without one, the archive begins at jreOffset, the block given as ARCHSTART.
        if (this.jreStream != null)
        {
            archiveOffset = jreOffset + InstallerUtil.copy(this.jreStream, out, buffer);
            this.jreStream.close();
        }
        else
        {
            archiveOffset = jreOffset;
        }
        final int archiveRemainder = (int)(archiveOffset % UnixInstallerBuilder.blockSize);
        // The same rounding as above, so the archive begins on a block boundary.
        final int archivePadding = UnixInstallerBuilder.blockSize - ((archiveRemainder > 0) ? archiveRemainder : UnixInstallerBuilder.blockSize);
        out.write(new byte[archivePadding]);
        InstallerUtil.copy(archiveStream, out, buffer);
        extractorStream.close();
        archiveStream.close();
        out.flush();
        out.close();
    }

    private static int blocks(final long length)
    {
        // Ceiling of length divided by blockSize: 0 bytes give 0, exactly one block gives 1, and
        // one byte more gives 2. The count must fit in an int.
        return (int)(length / UnixInstallerBuilder.blockSize) + ((length % UnixInstallerBuilder.blockSize > 0L) ? 1 : 0);
    }

    /**
     * The shell header: the variables the extractor script reads. Without a VM the archive starts
     * at block archiveStart; with one the VM starts at jreStart, which is the same block, and the
     * archive follows it.
     */
    private String header(final int archiveStart, final int archiveBlocks, final int jreStart)
    {
        final StringBuffer sb = new StringBuffer();
        sb.append("#!/bin/sh\n");
        sb.append("\n");
        sb.append("PATH=$PATH:/bin:/usr/bin:/sbin:/usr/sbin:/usr/local/bin\n");
        sb.append("BLOCKSIZE=");
        sb.append(UnixInstallerBuilder.blockSize);
        sb.append("\n");
        // With a VM, the header gives the VM's start block and byte size, the archive's block
        // count as ARCHSIZE and its byte length as ARCHREALSIZE. The archive's start block is not
        // written.
        if (this.jreStream != null)
        {
            sb.append("JRESTART=");
            sb.append(jreStart);
            sb.append("\n");
            sb.append("JREREALSIZE=");
            sb.append(this.jreRealSize);
            sb.append("\n");
            sb.append("ARCHSIZE=");
            sb.append(archiveBlocks);
            sb.append("\n");
            sb.append("ARCHREALSIZE=");
            sb.append(this.archiveFile.length());
            sb.append("\n");
            final String string = new StringBuffer().append("jre/").append(this.vmName).toString();
            sb.append("LAX_NL_CURRENT_VM=");
            sb.append(string);
            sb.append("\n");
            sb.append("LAX_INSTALLER_UNIX_INTERNAL_PROPERTY_0=");
            sb.append(this.vmName);
            sb.append("\n");
        }
        else
        {
            // Here ARCHSIZE is the archive's byte length and ARCHBLOCKS its block count, unlike
            // the VM case, where ARCHSIZE counts blocks.
            sb.append("ARCHSTART=");
            sb.append(archiveStart);
            sb.append("\n");
            sb.append("ARCHSIZE=");
            sb.append(this.archiveFile.length());
            sb.append("\n");
            sb.append("ARCHBLOCKS=");
            sb.append(archiveBlocks);
            sb.append("\n");
        }
        // These settings are written for both layouts. Only the digit count of the block numbers
        // above can change the header's length between rounds in writeInstaller.
        sb.append("DEFAULTPERMS=");
        sb.append(this.defaultPerms);
        sb.append("\n");
        sb.append("INSTALLER_OVERRIDE_VMLIST=\"");
        sb.append(this.overrideVmList);
        sb.append("\"\n");
        sb.append("INSTALLER_STDERR_REDIRECT=\"");
        sb.append(this.stderrRedirect);
        sb.append("\"\n");
        sb.append("INSTALLER_STDOUT_REDIRECT=\"");
        sb.append(this.stdoutRedirect);
        sb.append("\"\n");
        sb.append("INSTALLER_HEAP_SIZE_INITIAL=\"");
        sb.append(this.heapSizeInitial);
        sb.append("\"\n");
        sb.append("INSTALLER_HEAP_SIZE_MAX=\"");
        sb.append(this.heapSizeMax);
        sb.append("\"\n");
        sb.append("RESOURCE_DIR=\"");
        sb.append(this.resourceDir);
        sb.append("\"\n");
        sb.append("DEFAULT_UI_MODE=\"");
        sb.append(this.defaultUiMode);
        sb.append("\"\n");
        return sb.toString();
    }
}
