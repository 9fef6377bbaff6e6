/*
 * Turns a project into installer files, one for each wanted platform and each chosen medium.
 * buildNow drives a build. It first puts the output folders into the report, then buildPlatforms
 * walks the platform table in order. For each platform it gets an archive from makeArchive, making
 * it only once per key, and writeInstaller wraps that archive in the form the platform's kind
 * needs. The platform table, the wanted flags, the VM pack paths and the report field names are
 * parallel arrays read by the same index, so their order must stay in step. Builders are kept one
 * per installer in a static table, and build either runs buildNow at once or hands it to a
 * background thread with a progress dialog.
 */
package unnamed;

import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZipLayer;
import com.zerog.util.ZipEngine;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Builds the installers of a project. The installer archive holds the installer runtime (this
 * program's classes, started by com.zerog.ia.installer.Main), the project as
 * InstallerData/installer.iap and every file the project's pieces pack; it is made once, or once
 * a platform when the build is optimized by platform. Each platform chosen in the build settings
 * gets an installer in the web and/or CD-ROM folder of the project's build output folder:
 * Pure Java the archive as an executable jar, Unix the self-extracting shell script, Windows and
 * Mac OS the archive after the platform's launcher template. BuildLog prints the summary. When
 * the build ends, its report goes to the build observers.
 */
public class InstallerBuilder extends Observable
{
    /**
     * Written as the Main-Class line of the archive's manifest, so the archive itself starts as a
     * runnable jar.
     */
    public static final String MAIN_CLASS = "com.zerog.ia.installer.Main";
    public static final String PROJECT_ENTRY = "InstallerData/installer.iap";
    /**
     * Maps each installer to its single builder; it is read and filled only inside getBuilder,
     * under the class lock.
     */
    private static final Hashtable builders = new Hashtable();

    /** Platform: log key, OS name for rules, folder, file extension, kind (J, U, N), VM or not. */
    private static final String[][] PLATFORMS = {
        { "Win32NoVM", "Windows", "Windows/NoVM", ".exe", "N", "win32.exe" },
        { "Win32VM", "Windows", "Windows/VM", ".exe", "N", "win32.exe" },
        { "MacOSNoVM", "Mac OS", "MacOS/NoVM", ".sea", "N", "macos.bin" },
        { "MacOSVM", "Mac OS", "MacOS/VM", ".sea", "N", "macos.bin" },
        { "MacOSX", "Mac OS X", "MacOSX", ".zip", "N", "macosx.bin" },
        { "AIX", "AIX", "AIX/VM", ".bin", "U", null },
        { "HP-UX", "HP-UX", "HPUX/VM", ".bin", "U", null },
        { "Linux", "Linux", "Linux/VM", ".bin", "U", null },
        { "Solaris", "Solaris", "Solaris/VM", ".bin", "U", null },
        { "Other", "Unix", "GenericUnix/VM", ".bin", "U", null },
        { "Unix", "Unix", "GenericUnix/NoVM", ".bin", "U", null },
        { "PureJava", "Java", "Java", ".jar", "J", null },
    };

    /**
     * The project this builder serves; getBuilder sets it once, right after construction.
     */
    protected Installer installer;

    /**
     * The project's builder, made on first use.
     */
    public static synchronized Object getBuilder(Installer installer)
    {
        InstallerBuilder builder = (InstallerBuilder)builders.get(installer);
        // The first call for an installer makes its builder and records it, so every later call,
        // from any thread, gets that same builder.
        if (builder == null) {
            builder = new BuildManager();
            builder.installer = installer;
            builders.put(installer, builder);
        }
        return builder;
    }

    public void addBuildObserver(Observer observer)
    {
        this.addObserver(observer);
    }

    public void removeBuildObserver(Observer observer)
    {
        this.deleteObserver(observer);
    }

    /**
     * Builds into the report; in the background on a BuildThread of its own, with a progress
     * dialog whose Cancel stops the build (the build settings keep the thread while it runs). The
     * observers receive the report at the end.
     */
    public void build(Object owner, BuildReport report, boolean background)
    {
        // A foreground build runs on the caller's thread with no dialog and no thread, so there is
        // no progress display and no way to cancel.
        if (!background) {
            this.buildNow(report, null, null);
            return;
        }
        BuildContext context = (BuildContext)BuildContext.forInstaller(this.installer);
        // The dialog's range is one step per wanted platform plus one: buildPlatforms steps once
        // per platform and completeProgress fills the rest. An owner that is not a Frame gives a
        // dialog with no parent.
        BuildProgressDialog dialog = new BuildProgressDialog((owner instanceof Frame) ? (Frame)owner : null, "Building Installers", false, true, this.countPlatforms() + 1);
        BuildThread thread = new BuildThread(context, owner, new BuildTask(this, report), dialog);
        // The thread is registered before it starts, so the settings hold it for the whole run.
        this.installer.getBuildSettings().setBackgroundBuilder(thread);
        dialog.setVisible(true);
        thread.start();
    }

    public void buildNow(BuildReport report, BuildProgressDialog dialog, BuildThread thread)
    {
        BuildContext context = (BuildContext)BuildContext.forInstaller(this.installer);
        // The building flag stays set until the end of this method, whether the platforms succeed
        // or throw.
        context.setBuilding(true);
        BuildLog log = BuildLog.getInstance();
        File projectFile = this.installer.getProjectFile();
        log.beginBuild(this.installer.getProductName(), projectFile.getAbsolutePath());
        try {
            String base = DesignerUtil.formatProjectFilename(projectFile.getName());
            // Output goes to a folder named from base plus _Build_Output, next to the project
            // file. Both installer folders below it are put into the report before any platform
            // runs.
            File output = new File(projectFile.getAbsoluteFile().getParentFile(), base + "_Build_Output");
            report.webDir = new File(output, "Web_Installers");
            report.cdRomDir = new File(output, "CDROM_Installers");
            this.buildPlatforms(report, context, log, dialog, thread);
            log.setStatus("SUCCESS", "");
        }
        catch (Exception e) {
            e.printStackTrace();
            log.setStatus("FAILURE", e.toString());
        }
        // Status is 1 when the log is marked successful and 2 otherwise.
        report.status = log.success ? 1 : 2;
        log.end();
        context.setBuilding(false);
        // The dirty flag is cleared after success and failure alike.
        this.installer.setBuildDirty(false);
        if (dialog != null) {
            dialog.completeProgress();
            dialog.setVisible(false);
            dialog.dispose();
        }
        // setChanged is required because Observable.notifyObservers does nothing unless the
        // changed flag is set; each observer gets the report as its argument.
        this.setChanged();
        this.notifyObservers(report);
    }

    private boolean[] wanted()
    {
        // The flags follow the order of the PLATFORMS rows: entry i answers for PLATFORMS[i],
        // vmPacks[i] and FIELDS[i].
        BuildSettings settings = this.installer.getBuildSettings();
        return new boolean[] { settings.getWantWindowsNoVM(), settings.getWantWindows(), settings.getWantMacOSNoVM(),
            settings.getWantMacOS(), settings.getWantMacOSXNoVM(), settings.getWantAIX(), settings.getWantHpUx(),
            settings.getWantLinux(), settings.getWantSolaris(), settings.getWantUnixVM(), settings.getWantUnixNoVM(),
            settings.getWantPureJava() };
    }

    private int countPlatforms()
    {
        int count = 0;
        boolean[] wanted = this.wanted();
        for (int i = 0; i < wanted.length; i++) {
            count += wanted[i] ? 1 : 0;
        }
        return count;
    }

    private void buildPlatforms(BuildReport report, BuildContext context, BuildLog log, BuildProgressDialog dialog, BuildThread thread) throws IOException
    {
        BuildSettings settings = this.installer.getBuildSettings();
        boolean[] wanted = this.wanted();
        // VM pack path per platform index. It is null for rows that take no pack (the NoVM rows,
        // Mac OS X and Pure Java), and writeInstaller then uses no pack.
        String[] vmPacks = { null, settings.getPathToWin32VMPack(), null, settings.getPathToMacOSVMPack(), null,
            settings.getPathToAIXVMPack(), settings.getPathToHpUxVMPack(), settings.getPathToLinuxVMPack(),
            settings.getPathToSolarisVMPack(), settings.getPathToUnixVMPack(), null, null };
        // Archives already made, by key, so platforms sharing a key reuse one file. With
        // optimization by platform the key is the OS name: both Windows rows share "Windows" and
        // both generic Unix rows share "Unix". Without it every platform uses the key "", and that
        // one archive packs for all platforms.
        Hashtable archives = new Hashtable();
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (!wanted[i]) {
                continue;
            }
            String[] platform = PLATFORMS[i];
            // Cancel is checked once before each wanted platform, so a platform already started
            // finishes both of its media first.
            if (thread != null && thread.isStopRequested()) {
                throw new IOException("The build was cancelled.");
            }
            if (dialog != null) {
                dialog.setMessage("Building " + platform[0] + "...");
                dialog.stepProgress();
            }
            // Pass 0 writes the web installer and pass 1 the CD-ROM one, each only when that
            // medium is wanted. With neither medium, a platform still gets a progress step but no
            // archive and no file.
            for (int cd = 0; cd < 2; cd++) {
                if (!(cd == 0 ? settings.getWantWeb() : settings.getWantCdRom())) {
                    continue;
                }
                // For example, Win32VM on the web goes to webDir/InstData/Windows/VM/<installer
                // name>.exe.
                File folder = new File(cd == 0 ? report.webDir : report.cdRomDir, "InstData/" + platform[2]);
                File installerFile = new File(folder, this.installer.getInstallerName() + platform[3]);
                try {
                    String key = settings.getWantOptimizationByPlatform() ? platform[1] : "";
                    File archive = (File)archives.get(key);
                    if (archive == null) {
                        // An empty key becomes a null platform filter, so makeArchive packs for
                        // all platforms.
                        archive = this.makeArchive(context, key.length() == 0 ? null : key, key);
                        archives.put(key, archive);
                    }
                    folder.mkdirs();
                    this.writeInstaller(platform, vmPacks[i], archive, installerFile, context);
                    // Sets the report field by reflection, e.g. webWindowsAltInstaller for row 1
                    // on the web. Rows 9 and 10 both map to Unix, so when both are wanted the
                    // field ends up holding the row-10 file.
                    report.getClass().getField((cd == 0 ? "web" : "cdRom") + FIELDS[i] + "Installer").set(report, installerFile);
                    log.recordPlatformStatus(platform[0] + (cd == 0 ? "" : "CD"), "SUCCESS", "");
                    BuildLog.printLine(installerFile.getAbsolutePath());
                }
                catch (Exception e) {
                    log.recordPlatformStatus(platform[0] + (cd == 0 ? "" : "CD"), "FAILURE", e.getMessage());
                    log.recordError(platform[0] + ": " + e.getMessage(), true);
                }
            }
        }
    }

    /** The report's field of each platform: web<Name>Installer, cdRom<Name>Installer. */
    private static final String[] FIELDS = { "Windows", "WindowsAlt", "MacOS", "MacOSAlt", "MacOSX", "Aix", "HpUx",
        "Linux", "Solaris", "Unix", "Unix", "PureJava" };

    /**
     * Writes the installer archive for the platform named (all platforms when null).
     */
    private File makeArchive(BuildContext context, String platform, String name) throws IOException
    {
        // A null table means no platform filter; otherwise the table holds the one platform name
        // as both key and value.
        Hashtable platforms = null;
        if (platform != null) {
            platforms = new Hashtable();
            platforms.put(platform, platform);
        }
        // Spaces in the name become underscores: the key Mac OS X gives installerMac_OS_X.zip and
        // the empty key gives installer.zip. A later build writes over the same temp file.
        File archive = new File(context.tempDirectory, "installer" + name.replace(' ', '_') + ".zip");
        OutputStream out = new FileOutputStream(archive);
        try {
            ZipEngine engine = new ZipEngine(out);
            // The manifest goes in first; addRuntime leaves out META-INF, so the program's own
            // manifest cannot clash with it.
            String manifest = "Manifest-Version: 1.0\r\nMain-Class: " + MAIN_CLASS + "\r\n\r\n";
            engine.addEntry("META-INF/MANIFEST.MF", new ByteArrayInputStream(manifest.getBytes("UTF-8")));
            addRuntime(engine, SystemUtil.getApplicationFile(), "");
            // The project is written to a temp file first and then packed under PROJECT_ENTRY.
            File project = new File(context.tempDirectory, "installer.iap");
            ZeroGProjectHandler.write(this.installer, project);
            engine.addFile(project, PROJECT_ENTRY);
            DesignerUtil.installerZipTo(this.installer, new ZipLayer(engine), platforms);
            DesignerUtil.installerZipCustomCode(this.installer, engine, platforms);
            engine.close();
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw new IOException(e.toString());
        }
        finally {
            // The file stream is closed here even when the engine failed before its own close.
            out.close();
        }
        return archive;
    }

    /**
     * Packs the classes and resources of the program: the entries of its jar, or the files of its
     * class folder. The program's own manifest and signatures stay out.
     */
    private static void addRuntime(ZipEngine engine, File application, String prefix) throws IOException
    {
        // In the folder case, each level of recursion extends the prefix, so Main.class inside
        // com/x/ is packed as com/x/Main.class. Only paths starting with META-INF/, that is the
        // top-level META-INF folder, are skipped.
        if (application.isDirectory()) {
            String[] names = application.list();
            for (int i = 0; i < names.length; i++) {
                File file = new File(application, names[i]);
                if (file.isDirectory()) {
                    addRuntime(engine, file, prefix + names[i] + "/");
                }
                else if (!(prefix + names[i]).startsWith("META-INF/")) {
                    engine.addFile(file, prefix + names[i]);
                }
            }
            return;
        }
        // In the jar case, directory entries are dropped, since each file entry already carries
        // its full path.
        ZipFile jar = new ZipFile(application);
        try {
            for (Enumeration e = jar.entries(); e.hasMoreElements();) {
                ZipEntry entry = (ZipEntry)e.nextElement();
                if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
                    InputStream in = jar.getInputStream(entry);
                    engine.addEntry(entry.getName(), in);
                    in.close();
                }
            }
        }
        finally {
            jar.close();
        }
    }

    private void writeInstaller(String[] platform, String vmPack, File archive, File installerFile, BuildContext context) throws Exception
    {
        File pack = null;
        // An empty pack path only logs an error with the flag false, and the installer is built
        // without a VM. A non-empty path must name an existing file, or this platform fails.
        if (vmPack != null && vmPack.length() == 0) {
            BuildLog.getInstance().recordError(platform[0] + ": no VM pack is chosen for this platform; its installer is built without a VM", false);
        }
        else if (vmPack != null) {
            if (!new File(vmPack).isFile()) {
                throw new IOException("the VM pack " + vmPack + " is missing");
            }
            pack = new File(vmPack);
        }
        // Kind J: the archive itself is the installer, copied byte for byte.
        if (platform[4].equals("J")) {
            copy(new File[] { archive }, installerFile);
        }
        else if (platform[4].equals("U")) {
            this.writeUnixInstaller(archive, pack, installerFile, context);
        }
        else {
            // Kind N: the launcher template from the installers resource folder, then the VM pack
            // if there is one, then the archive, all joined into one file.
            File template = new File(new File(SystemUtil.getResourceDirectory(), "installers"), platform[5]);
            copy(pack == null ? new File[] { template, archive } : new File[] { template, pack, archive }, installerFile);
        }
    }

    private void writeUnixInstaller(File archive, File pack, File installerFile, BuildContext context) throws Exception
    {
        // Both scripts are copied from the class path into the temp folder on every call, writing
        // over earlier copies.
        File extractor = new File(context.tempDirectory, "extract.sh");
        File launcher = new File(context.tempDirectory, "launch.sh");
        copyResource("com/zerog/ia/installer/unix/extract.sh", extractor);
        copyResource("com/zerog/ia/installer/unix/launch.sh", launcher);
        String vmName = null;
        InputStream jre = null;
        if (pack != null) {
            VMPack vm = new VMPack(pack.getPath(), pack.getName());
            // When the pack contains vm.properties, it gives the Java path inside the pack;
            // without that file or that key, bin/java is used.
            ZipFile zip = new ZipFile(pack);
            ZipEntry entry = zip.getEntry("vm.properties");
            if (entry != null) {
                InputStream in = zip.getInputStream(entry);
                vm.load(in);
                in.close();
            }
            zip.close();
            vmName = vm.getProperty("vm.exe.path", "bin/java");
            // The whole pack file is streamed into the installer, and its length is passed
            // alongside.
            jre = new FileInputStream(pack);
        }
        BuildSettings settings = this.installer.getBuildSettings();
        UnixInstallerBuilder builder = new UnixInstallerBuilder(SystemUtil.getResourceDirectory().getAbsolutePath(),
            new InstallFile(archive.getPath()), jre, pack == null ? 0L : pack.length(), vmName,
            new InstallFile(new File(context.tempDirectory, "sea.sh").getPath()), new InstallFile(extractor.getPath()),
            new InstallFile(launcher.getPath()), new InstallFile(installerFile.getPath()), 65536,
            this.installer.getUnixPermissions(), settings.getDefaultUnixUIMode());
        builder.writeInstaller();
        // ownerOnly false asks for the file to be executable by every user, as far as the file
        // system allows.
        installerFile.setExecutable(true, false);
    }

    private static void copyResource(String name, File to) throws IOException
    {
        // Resources are looked up by their full class-path name; a missing one fails with an
        // IOException instead of returning a null stream.
        InputStream in = InstallerBuilder.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing " + name);
        }
        OutputStream out = new FileOutputStream(to);
        try {
            InstallerUtil.copy(in, out, new byte[8192]);
        }
        finally {
            in.close();
            out.close();
        }
    }

    private static void copy(File[] parts, File to) throws IOException
    {
        // The target is truncated, then the parts are written in array order.
        OutputStream out = new FileOutputStream(to);
        try {
            for (int i = 0; i < parts.length; i++) {
                InputStream in = new FileInputStream(parts[i]);
                InstallerUtil.copy(in, out, new byte[65536]);
                in.close();
            }
        }
        finally {
            out.close();
        }
    }
}
