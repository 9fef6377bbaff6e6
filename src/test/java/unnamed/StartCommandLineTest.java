/*
 * Runs the designer's start class as a separate java process for each command-line job and checks
 * its exit value, its stderr text and the files it leaves. start builds the command from the
 * current JVM's java binary and class path, forces headless AWT, and points preferences at the run
 * directory unless a designer.preferences property is already set. It waits up to 120 seconds,
 * with stdout and stderr sent to files in the directory and read back into a Run. savedProject
 * builds the Demo project that these and the window tests open.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start class's command-line jobs, each run through its main in a JVM of its own. */
class StartCommandLineTest {

    /** The start class\'s name, which the program prints as its own. */
    private static final String NAME = InstallAnywhere.class.getSimpleName();

    /** What one run left: its exit value, what it wrote to stdout and stderr. */
    static class Run {
        int exit;
        String out;
        String err;
    }

    /** Runs the start class in dir; with terminal set, its output stays on the terminal (lax.main.class). */
    static Run start(File dir, boolean terminal, String... args) throws Exception {
        List<String> command = new ArrayList<>();
        // Uses the java of the running JVM, so the child runs on the same Java as the tests.
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("-Djava.awt.headless=true");
        // A designer.preferences set on the test JVM is passed on; otherwise each run gets
        // prefs.properties in its own temporary directory.
        command.add("-Ddesigner.preferences=" + System.getProperty("designer.preferences", new File(dir, "prefs.properties").getPath()));
        if (terminal) {
            // Without this property the output goes to ia_errlog.txt and ia_outlog.txt instead, as
            // the log-file test checks.
            command.add("-Dlax.main.class=unnamed.InstallAnywhere");
        }
        command.add("unnamed.InstallAnywhere");
        command.addAll(Arrays.asList(args));
        File out = new File(dir, "stdout.txt");
        File err = new File(dir, "stderr.txt");
        // The working directory is dir, so relative outputs such as ia_errlog.txt and
        // Demo_Build_Output land in it.
        Process process = new ProcessBuilder(command).directory(dir).redirectOutput(out).redirectError(err).start();
        // A run that is still going after 120 seconds fails the test instead of hanging it.
        assertTrue(process.waitFor(120, TimeUnit.SECONDS), "the start class did not end");
        Run run = new Run();
        run.exit = process.exitValue();
        // Both files are read only after the process has ended, so they hold all it wrote.
        run.out = Files.readString(out.toPath());
        run.err = Files.readString(err.toPath());
        return run;
    }

    @Test
    void versionPrintsTheVersionLine(@TempDir File dir) throws Exception {
        Run run = start(dir, true, "-v");
        assertEquals(0, run.exit);
        // The version line must begin with the start class name, the version string and a space;
        // the rest is not checked.
        assertTrue(run.err.startsWith(NAME + " " + Installer.getVersionString() + " "), run.err);
    }

    @Test
    void questionMarkAndHelpPrintTheUsage(@TempDir File dir) throws Exception {
        // -? and -help must give the same usage text, each in its own run.
        for (String option : new String[] {"-?", "-help"}) {
            Run run = start(dir, true, option);
            assertEquals(0, run.exit);
            assertTrue(run.err.startsWith("Usage: " + NAME + " [ flags ] [ file | [ options ] ]"), run.err);
            assertTrue(run.err.contains("-a        Launch " + NAME + " Advanced Designer"), run.err);
        }
    }

    @Test
    void buildHelpPrintsTheBuildUsage(@TempDir File dir) throws Exception {
        Run run = start(dir, true, "-b", "-?");
        assertEquals(0, run.exit);
        assertTrue(run.err.startsWith("Usage: build [ file [ options ] ]"), run.err);
    }

    @Test
    void unknownOptionPrintsTheErrorLineAndTheUsage(@TempDir File dir) throws Exception {
        // No exit value is checked here, only the error line naming the option and the usage after
        // it.
        Run run = start(dir, true, "-x");
        assertTrue(run.err.startsWith(NAME + ": -x is not a valid option or project file."), run.err);
        assertTrue(run.err.contains("Usage: " + NAME + " [ flags ]"), run.err);
    }

    @Test
    void buildFlagBuildsTheProjectsInstallers(@TempDir File dir) throws Exception {
        File project = savedProject(dir);
        // The build writes under Demo_Build_Output in dir, where the two installer files are
        // checked for below.
        Run run = start(dir, true, "-b", project.getPath(), "+J", "+U");
        assertTrue(run.err.contains("Pure Java            Web -  Status: SUCCESS"), run.err);
        assertTrue(new File(dir, "Demo_Build_Output/Web_Installers/InstData/Java/install.jar").isFile());
        assertTrue(new File(dir, "Demo_Build_Output/Web_Installers/InstData/GenericUnix/NoVM/install.bin").isFile());
    }

    @Test
    void outputGoesToTheLogFilesUnlessAskedForOnTheTerminal(@TempDir File dir) throws Exception {
        // Without the terminal flag the usage goes to ia_errlog.txt, so the child's own stderr
        // stays empty.
        Run logged = start(dir, false, "-?");
        assertEquals("", logged.err);
        assertTrue(Files.readString(new File(dir, "ia_errlog.txt").toPath()).startsWith("Usage: " + NAME));
        assertTrue(new File(dir, "ia_outlog.txt").isFile());

        new File(dir, "ia_errlog.txt").delete();
        // An empty ia_debug file in the working directory sends output back to stderr, and no
        // ia_errlog.txt is written.
        Files.writeString(new File(dir, "ia_debug").toPath(), "");
        Run debug = start(dir, false, "-?");
        assertTrue(debug.err.startsWith("Usage: " + NAME), debug.err);
        assertFalse(new File(dir, "ia_errlog.txt").exists());
    }

    /** A project with one file in every feature, saved as Demo.iap in dir. */
    static File savedProject(File dir) throws Exception {
        // The source file lives in dir/files, which $IA_PROJECT_DIR$/files names relative to
        // Demo.iap.
        File data = new File(dir, "files");
        data.mkdirs();
        Files.writeString(new File(data, "readme.txt").toPath(), "read me");
        File projectFile = new File(dir, "Demo.iap");
        Installer project = Installer.newInstaller(projectFile, "Demo");
        InstallFile file = new InstallFile();
        file.setSourcePath("$IA_PROJECT_DIR$/files");
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        // The file becomes the last visual child of the folder the window tests read back.
        project.getGhostDirectory(MagicFolder.get(155)).addVisualChild(file);
        for (Enumeration e = project.getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            // Every InstallBundle among the project's top children gets the file as an install
            // child.
            if (piece instanceof InstallBundle) ((InstallBundle)piece).addInstallChild(file);
        }
        ((ProjectManager)ProjectManager.forInstaller(project)).save(null, true);
        return projectFile;
    }
}
