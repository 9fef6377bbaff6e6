/*
 * Builds a newly created project through the command-line builder and checks the exit status, the
 * installers written and what the build printed to standard error. newProject makes the project in
 * the temporary folder, and each test changes its build settings. build then saves the project, so
 * the builder reads those settings from the saved file, and captures System.err around the run.
 * The same project can be built again after further changes, as the first test does.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.installer.Installer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A new project built from its saved settings, as `-b project.iap` does. */
class NewProjectBuildTest {

    private static Installer newProject(File dir) {
        return Installer.newInstaller(new File(dir, "Demo.iap"), "Demo");
    }

    /** Saves the project, builds it and returns the build output. */
    private static String build(Installer project, int status) throws Exception {
        ((ProjectManager)ProjectManager.forInstaller(project)).save(null, true);
        // System.err is swapped for a buffer so the build's report can be asserted on and
        // returned; the original stream is put back in finally even when the status assertion
        // fails.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream saved = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            // The build log is closed on both sides of the run, so each build in this JVM starts
            // and ends without a log left open.
            BuildLog.closeLog();
            // The captured output is the assertion message, so a wrong status shows what the build
            // reported.
            assertEquals(status, CommandLineBuilder.build(new String[] {"-b", project.getProjectFile().getPath()}).status, err.toString());
        }
        finally {
            System.setErr(saved);
            BuildLog.closeLog();
        }
        return err.toString();
    }

    @Test
    void aWithVmTargetWithNoPackChosenIsBuiltWithoutAVmButAMissingPackFails(@TempDir File dir) throws Exception {
        Installer project = newProject(dir);
        BuildSettings settings = project.getBuildSettings();
        settings.setWantLinux(true);
        // An empty pack path means no VM pack is chosen: the build ends with status 1 and a
        // non-fatal error, yet the Linux installer is still written.
        settings.setPathToLinuxVMPack("");
        String log = build(project, 1);
        assertTrue(new File(dir, "Demo_Build_Output/Web_Installers/InstData/Linux/VM/install.bin").isFile());
        // The report's lines end with \r\n, so the expected text contains that pair.
        assertTrue(log.contains("non-fatal errors: \r\n   Linux: no VM pack is chosen"), log);

        // A path to a file that does not exist is treated differently: it makes the build fail
        // with status 2.
        settings.setPathToLinuxVMPack(new File(dir, "none.vm").getPath());
        assertTrue(build(project, 2).contains("Linux: the VM pack"));
    }

    @Test
    void theDefaultPanelImageAndSplashArePackedWithNoErrors(@TempDir File dir) throws Exception {
        Installer project = newProject(dir);
        BuildSettings settings = project.getBuildSettings();
        // Only the pure Java installer is built, so install.jar is the single output opened to
        // look for the default splash image.
        settings.setWantLinux(false);
        settings.setWantUnixNoVM(false);
        settings.setWantPureJava(true);
        String log = build(project, 1);
        // Here status 1 comes with no reported errors, while in the Linux case it came with
        // non-fatal ones.
        assertTrue(log.contains("No errors were reported to the build log"), log);
        assertFalse(log.contains("Exception"), log);
        try (ZipFile jar = new ZipFile(new File(dir, "Demo_Build_Output/Web_Installers/InstData/Java/install.jar"))) {
            assertNotNull(jar.getEntry("Splash.png"));
        }
    }
}
