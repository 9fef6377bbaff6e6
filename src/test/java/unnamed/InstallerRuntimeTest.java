/*
 * Builds one demo project for all tests and runs the built installers as child processes. The
 * project allows silent mode and installs three plain files, one of them excluded by a platform
 * rule naming the current OS. It also has a post-install shell script and a launcher for a
 * compiled Hello class. The pure-Java jar and the generic Unix script each install silently into
 * their own folder. The jar is also started in console mode to check that it refuses. The static
 * jar and script fields are set by buildProject, which @BeforeAll runs before any test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.rules.PlatformChk;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallerRuntimeTest {

    @TempDir
    static File dir;
    static File jar;
    static File script;

    /**
     * Creates an install-file piece read from the files folder under the same name and puts it in
     * the folder MagicFolder.get(155). It also adds the piece to each InstallBundle among the
     * project's top-level visual children, and returns it so callers can attach rules or actions.
     */
    private static InstallFile add(Installer project, String name) {
        InstallFile file = new InstallFile();
        // buildProject writes these files to dir/files, next to Demo.iap.
        file.setSourcePath("$IA_PROJECT_DIR$/files");
        file.setSourceName(name);
        file.setDestinationName(name);
        project.getGhostDirectory(MagicFolder.get(155)).addVisualChild(file);
        for (Enumeration e = project.getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof InstallBundle) ((InstallBundle)piece).addInstallChild(file);
        }
        return file;
    }

    @BeforeAll
    static void buildProject() throws Exception {
        File files = new File(dir, "files");
        files.mkdirs();
        Files.writeString(new File(files, "readme.txt").toPath(), "read me");
        Files.writeString(new File(files, "skipped.txt").toPath(), "kept out by a rule");
        // The script touches ran.txt beside itself, which the first test checks to prove the
        // ExecFile ran.
        Files.writeString(new File(files, "mark.sh").toPath(), "#!/bin/sh\ntouch \"`dirname $0`/ran.txt\"\n");
        File source = new File(files, "Hello.java");
        Files.writeString(source.toPath(), "public class Hello { public static void main(String[] a) { System.out.println(\"hello from the launcher\"); } }");
        // The compiler returns 0 on success; without -d it writes Hello.class next to Hello.java,
        // where add picks it up.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath()));

        Installer project = Installer.newInstaller(new File(dir, "Demo.iap"), "Demo");
        project.setSupportsSilentUI(true);
        add(project, "readme.txt");
        add(project, "Hello.class");
        PlatformChk rule = new PlatformChk();
        // The rule names the running os.name, so skipped.txt must not be installed on this
        // machine.
        rule.addDoNotInstallOnPlatform(System.getProperty("os.name"));
        add(project, "skipped.txt").addRule(rule);
        ExecFile exec = new ExecFile();
        // The ExecFile points at the installed mark.sh piece and runs among the post-install
        // actions.
        exec.setTargetAction(add(project, "mark.sh"));
        project.getPostInstallActions().addElement(exec);
        MakeExecutable launcher = new MakeExecutable();
        launcher.setDestinationName("hello");
        // The launcher's class path is the install folder, where Hello.class lands.
        launcher.setPropertyList(new LAXPropertyData("lax.class.path", "$USER_INSTALL_DIR$", "", project));
        launcher.setMainClass("Hello");
        project.getGhostDirectory(MagicFolder.get(155)).addVisualChild(launcher);
        // The launcher takes the install parents of the folder's first visual child, so it joins
        // the same bundles that add gave that file.
        launcher.addInstallParents(project.getGhostDirectory(MagicFolder.get(155)).getVisualChildAt(0).getInstallParents());
        ((ProjectManager)ProjectManager.forInstaller(project)).save(null, true);
        // The build must report status 1; the two paths below point into its output.
        assertEquals(1, CommandLineBuilder.build(new String[] {"-b", new File(dir, "Demo.iap").getPath(), "+J", "+U", "-W", "-WV", "-X", "-L", "-M"}).status);
        jar = new File(dir, "Demo_Build_Output/Web_Installers/InstData/Java/install.jar");
        script = new File(dir, "Demo_Build_Output/Web_Installers/InstData/GenericUnix/NoVM/install.bin");
    }

    private static String run(File workDir, String... command) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true);
        // The child processes see the running JVM's home as JAVA_HOME.
        builder.environment().put("JAVA_HOME", System.getProperty("java.home"));
        Process process = builder.start();
        // Standard error is merged and the output read fully before waitFor, so a full pipe cannot
        // stall the child and a failure shows everything it printed.
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    private static String java() {
        return System.getProperty("java.home") + "/bin/java";
    }

    @Test
    void pureJavaInstallerInstallsSilentlyAndTheUninstallerRemovesIt() throws Exception {
        File target = new File(dir, "pure");
        // Silent install into dir/pure.
        run(dir, java(), "-jar", jar.getPath(), "-i", "silent", "-DUSER_INSTALL_DIR=" + target);
        assertTrue(new File(target, "readme.txt").isFile());
        assertFalse(new File(target, "skipped.txt").exists(), "the platform rule keeps it out");
        assertTrue(new File(target, "ran.txt").isFile(), "the post-install ExecFile ran");
        // Runs the launcher from the install folder; the exact match includes the newline that
        // println adds.
        assertEquals("hello from the launcher\n", run(target, new File(target, "hello").getPath()));
        String log = Files.readString(new File(target, "Demo_InstallLog.xml").toPath());
        assertTrue(log.contains("readme.txt"), log);

        // Runs the uninstaller from the install folder; afterwards the files, the launcher and
        // UninstallerData must all be gone.
        run(target, java(), "-jar", new File(target, "UninstallerData/uninstaller.jar").getPath());
        assertFalse(new File(target, "readme.txt").exists());
        assertFalse(new File(target, "hello").exists());
        assertFalse(new File(target, "UninstallerData").exists());
    }

    @Test
    void unixInstallerExtractsItselfAndInstallsSilently() throws Exception {
        File target = new File(dir, "unix");
        // The script is passed to sh rather than executed directly.
        run(dir, "sh", script.getPath(), "-i", "silent", "-DUSER_INSTALL_DIR=" + target);
        assertTrue(new File(target, "readme.txt").isFile());
        // canExecute shows that the launcher was given the execute bit.
        assertTrue(new File(target, "hello").canExecute());
    }

    @Test
    void aModeTheProjectDoesNotAllowIsRefused() throws Exception {
        // Does not use run, because a nonzero exit is expected here; only silent mode was enabled
        // for the project.
        Process process = new ProcessBuilder(java(), "-jar", jar.getPath(), "-i", "console").redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertNotEquals(0, process.waitFor());
        assertTrue(output.contains("does not run in console mode"), output);
    }
}
