/*
 * Drives the command-line builder on a small project holding one InstallFile, readme.txt, placed
 * in magic folder 155 and added to each install bundle. The tests check the Pure Java jar's
 * manifest and entries, and that the Unix script's header fields locate the zip archive at its
 * end. They also check that a 5000-byte Mac-binary file is packed within a 60 s timeout, that plus
 * and minus flags pick platforms and web or CD output, and that a missing project gives status 2
 * and a failure summary on stderr.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class CommandLineBuildTest {

    /**
     * The preference is set once, before any test builds, so every build in the class uses
     * 256-byte blocks.
     */
    @BeforeAll
    static void smallBlocks() {
        // blocks smaller than the script's header, so an offset that leaves the header out is wrong
        Preferences.getInstance().setInt("USE_BLOCKSIZE", 256);
    }

    /**
     * The source path uses $IA_PROJECT_DIR$, so the file is found relative to the project; that
     * prefix also appears in the archive entry names checked below.
     */
    private static File savedProject(File dir) throws Exception {
        File data = new File(dir, "files");
        data.mkdirs();
        Files.writeString(new File(data, "readme.txt").toPath(), "read me");
        File projectFile = new File(dir, "Demo.iap");
        Installer project = Installer.newInstaller(projectFile, "Demo");
        InstallFile file = new InstallFile();
        file.setSourcePath("$IA_PROJECT_DIR$/files");
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        project.getGhostDirectory(MagicFolder.get(155)).addVisualChild(file);
        // The file goes into every InstallBundle among the project's top-level children as well as
        // into the magic folder's ghost directory.
        for (Enumeration e = project.getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof InstallBundle) ((InstallBundle)piece).addInstallChild(file);
        }
        ((ProjectManager)ProjectManager.forInstaller(project)).save(null, true);
        return projectFile;
    }

    private static File web(File dir, String platform, String name) {
        return new File(dir, "Demo_Build_Output/Web_Installers/InstData/" + platform + "/" + name);
    }

    @Test
    void buildsPureJavaJarAndUnixScriptWhoseHeaderPointsAtTheArchive(@TempDir File dir) throws Exception {
        File project = savedProject(dir);
        // Each +flag turns a platform on and each -flag turns one off. Status 1 is what a
        // successful build returns here, unlike the 2 expected for a missing project.
        BuildReport report = CommandLineBuilder.build(new String[] {"-b", project.getPath(), "+J", "+U", "-W", "-WV", "-X", "-L", "-M"});
        assertEquals(1, report.status);
        File jar = web(dir, "Java", "install.jar");
        File script = web(dir, "GenericUnix/NoVM", "install.bin");
        assertEquals(jar, report.webPureJavaInstaller);
        assertEquals(script, report.webUnixInstaller);
        try (ZipFile zip = new ZipFile(jar)) {
            assertEquals(InstallerBuilder.MAIN_CLASS, new java.util.jar.JarFile(jar).getManifest().getMainAttributes().getValue("Main-Class"));
            assertNotNull(zip.getEntry(InstallerBuilder.PROJECT_ENTRY));
            assertNotNull(zip.getEntry("$IA_PROJECT_DIR$/files/readme.txt"));
        }

        Properties header = new Properties();
        // ISO-8859-1 maps each byte to one char, so text indexes equal byte offsets and the binary
        // archive decodes without error.
        String text = new String(Files.readAllBytes(script.toPath()), "ISO-8859-1");
        // Only the text before DEFAULT_UI_MODE is parsed as properties; it holds the header keys
        // read below.
        header.load(new java.io.StringReader(text.substring(0, text.indexOf("DEFAULT_UI_MODE"))));
        // The archive's byte offset is ARCHSTART blocks of BLOCKSIZE bytes. For example, ARCHSTART
        // 12 with BLOCKSIZE 256 gives byte 3072.
        long start = Long.parseLong(header.getProperty("ARCHSTART")) * Long.parseLong(header.getProperty("BLOCKSIZE"));
        File archive = new File(dir, "extracted.zip");
        try (RandomAccessFile in = new RandomAccessFile(script, "r")) {
            // Everything from the offset to the end of the script is taken as the archive, so
            // matching ARCHSIZE shows the archive ends the file.
            byte[] bytes = new byte[(int)(in.length() - start)];
            in.seek(start);
            in.readFully(bytes);
            assertEquals(Long.parseLong(header.getProperty("ARCHSIZE")), bytes.length);
            Files.write(archive.toPath(), bytes);
        }
        assertEquals("256", header.getProperty("BLOCKSIZE"));
        // Reading the extracted bytes as a zip and finding readme.txt checks that the offset lands
        // on the archive.
        try (ZipFile zip = new ZipFile(archive)) {
            assertNotNull(zip.getEntry("$IA_PROJECT_DIR$/files/readme.txt"));
        }
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void packsAMacBinaryFileLargerThanThePipe(@TempDir File dir) throws Exception {
        File project = savedProject(dir);
        // The project's file is replaced by 5000 zero bytes before it is marked as a Mac binary.
        Files.write(new File(dir, "files/readme.txt").toPath(), new byte[5000]);
        Installer installer = ProjectManager.loadInstaller(null, project, null, false);
        ((InstallFile)MoreActionCardsTest.find(installer.getGhostDirectory(MagicFolder.get(155)), InstallFile.class)).setMacBinary(true);
        ((ProjectManager)ProjectManager.forInstaller(installer)).save(null, true);
        assertEquals(1, CommandLineBuilder.build(new String[] {"-b", project.getPath(), "+J", "-U", "-W", "-WV", "-X", "-L", "-M"}).status);
        try (ZipFile zip = new ZipFile(web(dir, "Java", "install.jar"))) {
            // This matches MacBinary layout: a 128-byte header plus the 5000-byte data padded to
            // whole 128-byte blocks, 40 × 128 = 5120.
            assertEquals(128 + 5120, zip.getEntry("$IA_PROJECT_DIR$/files/readme.txt").getSize());
        }
    }

    @Test
    void plusAndMinusFlagsTurnPlatformsOnAndOff(@TempDir File dir) throws Exception {
        File project = savedProject(dir);
        // -web and +cd move output from the web folder to the CD-ROM folder; -U leaves out the
        // Unix script in either.
        CommandLineBuilder.build(new String[] {"-b", project.getPath(), "+J", "-U", "-W", "-WV", "-X", "-L", "-M", "-web", "+cd"});
        assertTrue(new File(dir, "Demo_Build_Output/CDROM_Installers/InstData/Java/install.jar").isFile());
        assertFalse(web(dir, "Java", "install.jar").exists());
        assertFalse(new File(dir, "Demo_Build_Output/CDROM_Installers/InstData/GenericUnix/NoVM/install.bin").exists());
    }

    @Test
    void missingProjectEndsInTheFailureSummary(@TempDir File dir) throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream saved = System.err;
        // stderr is captured with autoflush, so the summary text is in the buffer when checked.
        System.setErr(new PrintStream(err, true));
        try {
            BuildLog.closeLog();
            assertEquals(2, CommandLineBuilder.build(new String[] {"-b", new File(dir, "none.iap").getPath()}).status);
        }
        finally {
            // stderr is restored even if the build throws.
            System.setErr(saved);
        }
        assertTrue(err.toString().contains("unsuccessfully written to disk"), err.toString());
    }
}
