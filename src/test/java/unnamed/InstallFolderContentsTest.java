/*
 * Builds a project whose Install Folder Contents action points at a small docs tree, saves it and
 * builds it from the command line. It then runs the built installer silently and the installed
 * uninstaller, each as a child JVM. The order matters: the jar checks read the build output, the
 * install checks read the folder the installer filled, and the uninstall check expects that
 * folder's manual subfolder to be gone.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * An Install Folder Contents action: the command-line build packs its folder's files, the built
 * Pure Java installer run silently installs them under the action's folder, and the uninstaller
 * removes them.
 */
class InstallFolderContentsTest {

    @Test
    @Timeout(value = 120, unit = TimeUnit.SECONDS)
    void theFolderIsPackedInstalledAndUninstalled(@TempDir File dir) throws Exception {
        File docs = new File(dir, "docs");
        // One file is nested two folders deep, so the packed and installed paths show that
        // subfolders are kept.
        new File(docs, "guide/images").mkdirs();
        Files.writeString(new File(docs, "index.txt").toPath(), "index");
        Files.writeString(new File(docs, "guide/images/logo.txt").toPath(), "logo");

        Installer project = Installer.newInstaller(new File(dir, "Demo.iap"), "Demo");
        project.setSupportsSilentUI(true);
        InstallDirectory manual = new InstallDirectory();
        manual.setDestinationName("manual");
        project.getGhostDirectory(MagicFolder.get(155)).addVisualChild(manual);
        InstallDirCont contents = new InstallDirCont();
        contents.setSourcePath("$IA_PROJECT_DIR$/docs");
        manual.addVisualChild(contents);
        // Both the folder and its contents action become install children of each InstallBundle
        // among the project's top-level children.
        for (Enumeration e = project.getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof InstallBundle) {
                ((InstallBundle)piece).addInstallChild(manual);
                ((InstallBundle)piece).addInstallChild(contents);
            }
        }
        ((ProjectManager)ProjectManager.forInstaller(project)).save(null, true);
        assertEquals(1, CommandLineBuilder.build(new String[] {"-b", new File(dir, "Demo.iap").getPath(), "+J", "-U", "-W", "-WV", "-X", "-L", "-M"}).status);
        File jar = new File(dir, "Demo_Build_Output/Web_Installers/InstData/Java/install.jar");
        try (ZipFile zip = new ZipFile(jar)) {
            // The entry names keep the $IA_PROJECT_DIR$ prefix of the action's source path,
            // followed by the paths relative to docs.
            assertNotNull(zip.getEntry("$IA_PROJECT_DIR$/docs/index.txt"));
            assertNotNull(zip.getEntry("$IA_PROJECT_DIR$/docs/guide/images/logo.txt"));
        }

        File target = new File(dir, "target");
        run(dir, java(), "-jar", jar.getPath(), "-i", "silent", "-DUSER_INSTALL_DIR=" + target);
        assertEquals("index", Files.readString(new File(target, "manual/index.txt").toPath()));
        assertEquals("logo", Files.readString(new File(target, "manual/guide/images/logo.txt").toPath()));

        run(target, java(), "-jar", new File(target, "UninstallerData/uninstaller.jar").getPath());
        assertFalse(new File(target, "manual").exists(), "the files and the folders made for them are removed");
    }

    /**
     * Merges stderr into stdout and reads all output before waiting, so the child cannot stall on
     * a full pipe; the output is the failure message for both a timeout and a non-zero exit.
     */
    private static void run(File workDir, String... command) throws Exception {
        Process process = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
        assertEquals(0, process.exitValue(), output);
    }

    private static String java() {
        // Child processes use the same Java installation that runs the tests.
        return System.getProperty("java.home") + "/bin/java";
    }
}
