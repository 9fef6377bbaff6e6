/*
 * Tests the path from files added to a project to a running installed program. app builds a small
 * jar plus sample files. One test checks the component membership that added pieces get; one
 * builds and silently installs a project with a main-class launcher and runs that launcher three
 * ways; one walks the project wizard to its classpath page. run starts child processes and returns
 * their combined output. close runs after each test, clears lax.main.class and disposes every
 * window, so a wizard left open cannot carry over into the next test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JCheckBox;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the user adds (files, folders, a launcher) is installed, and the installed launcher starts
 * the main class from the project's classpath; the wizard's Set Classpath step sets that classpath.
 */
class InstalledPiecesTest {

    /** A jar in dir holding hello.Hello, which prints a line; with a readme and a docs folder beside it. */
    static File app(File dir) throws Exception {
        // The system compiler writes the class under dir/hello/Hello.class because of its package;
        // a non-zero result fails here instead of at the jar step.
        File source = new File(dir, "Hello.java");
        Files.writeString(source.toPath(), "package hello; public class Hello { public static void main(String[] a) { System.out.println(\"hello from hello.jar\"); } }");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), source.getPath()));
        File jar = new File(dir, "app/hello.jar");
        new File(dir, "app/docs").mkdirs();
        Files.writeString(new File(dir, "app/docs/guide.txt").toPath(), "guide");
        Files.writeString(new File(dir, "app/README.txt").toPath(), "read me");
        // The jar holds only the class entry and no manifest, so nothing in it names a main class;
        // the launcher must supply hello.Hello.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("hello/Hello.class"));
            out.write(Files.readAllBytes(new File(dir, "hello/Hello.class").toPath()));
        }
        return jar;
    }

    @Test
    void piecesAddedToAMagicFolderJoinEveryComponent(@TempDir File dir) throws Exception {
        Installer project = Installer.newInstaller(new File(dir, "Demo.iap"), "Demo");
        File jar = app(dir);
        InstallPiece docs = FileAction.addDir(project.getGhostDirectory(MagicFolder.get(155)), new File(jar.getParentFile(), "docs"), false);
        assertFalse(project.getInstallBundles().isEmpty());
        // Both the added folder and its first child must list exactly the project's install
        // bundles as install parents.
        assertEquals(project.getInstallBundles(), docs.getInstallParentsVector());
        assertEquals(project.getInstallBundles(), docs.getVisualChildAt(0).getInstallParentsVector());
    }

    @Test
    @Timeout(120)
    void theInstalledLauncherStartsTheMainClassFromTheInstalledClasspathAlsoThroughItsShortcut(@TempDir File dir) throws Exception {
        File jar = app(dir);
        Installer project = Installer.newInstaller(new File(dir, "Demo.iap"), "Demo");
        project.setSupportsSilentUI(true);
        FileAction.addFile(project.getGhostDirectory(MagicFolder.get(155)), jar, false);
        FileAction.addFile(project.getGhostDirectory(MagicFolder.get(155)), new File(jar.getParentFile(), "README.txt"), false);
        // The launcher is created, named hello and given its main class before it is added to the
        // install tree, so the tree gets the finished launcher.
        MainClassLauncherBuilder builder = new MainClassLauncherBuilder(project, null);
        builder.createLauncher();
        builder.launcher.setDestinationName("hello");
        builder.launcher.setMainClass("hello.Hello");
        builder.addLauncherToInstallTree();
        // The classpath worker runs and is applied before the save; the install check on
        // hello.lax's lax.class.path line needs hello.jar to be on the classpath.
        ClasspathWorker classpath = new ClasspathWorker(project);
        classpath.run();
        classpath.applyTo(null);
        ((ProjectManager)ProjectManager.forInstaller(project)).save(null, true);
        assertEquals(1, CommandLineBuilder.build(new String[] {"-b", new File(dir, "Demo.iap").getPath(), "+J", "-U", "-W", "-WV", "-X", "-L", "-M"}).status);

        File target = new File(dir, "installed");
        File home = new File(dir, "home");
        home.mkdirs();
        String java = System.getProperty("java.home") + "/bin/java";
        // user.home points at a scratch folder, so the shortcut the install makes lands there,
        // where the last check runs it.
        run(dir, java, "-Duser.home=" + home, "-jar", new File(dir, "Demo_Build_Output/Web_Installers/InstData/Java/install.jar").getPath(), "-i", "silent", "-DUSER_INSTALL_DIR=" + target);
        assertTrue(new File(target, "README.txt").isFile());
        assertTrue(Files.readString(new File(target, "hello.lax").toPath()).contains("lax.class.path=" + new File(target, "hello.jar")));
        // The launcher is run three ways, by absolute path, by a path relative to dir and through
        // the shortcut in home, and each must print exactly the one line.
        assertEquals("hello from hello.jar\n", run(dir, new File(target, "hello").getPath()));
        assertEquals("hello from hello.jar\n", run(dir, "installed/hello"), "by a relative path from another folder");
        assertEquals("hello from hello.jar\n", run(dir, new File(home, "hello").getPath()), "through the shortcut");
    }

    /**
     * Reads all output before waiting and has no timeout of its own; a non-zero exit fails with
     * the output as the message.
     */
    static String run(File workDir, String... command) throws Exception {
        Process process = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    @AfterEach
    void close() {
        System.clearProperty("lax.main.class");
        for (java.awt.Window window : java.awt.Window.getWindows()) {
            window.dispose();
        }
    }

    @Test
    @Timeout(60)
    void theWizardsSetClasspathStepPutsTheAddedArchivesAndFoldersOnAndOffTheClasspath(@TempDir File dir) throws Exception {
        // The wizard needs a display, so the test is skipped on a headless JVM.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File jar = app(dir);
        System.setProperty("lax.main.class", "unnamed.InstallAnywhere");
        ProjectWizardTest.edt(() -> Thread.currentThread().setContextClassLoader(InstalledPiecesTest.class.getClassLoader()));
        // Starts the wizard with -w; the file dialog is answered with Demo.iap in dir before the
        // new-project option is clicked.
        ProjectWizard wizard = ProjectWizardTest.start("-w");
        StartPage start = (StartPage) ProjectWizardTest.waitFor(() -> ProjectWizardTest.field(wizard, "currentPage"));
        ProjectWizardTest.answerFileDialog(dir, "Demo.iap");
        ProjectWizardTest.edt(() -> start.newProjectOption.doClick());
        // Two Next presses reach the Add Files step.
        next(wizard);
        next(wizard);
        AddFilesStep add = (AddFilesStep) ProjectWizardTest.field(wizard, "currentPage");
        // Adds everything in the app folder: hello.jar, README.txt and docs.
        for (File file : jar.getParentFile().listFiles()) {
            ProjectWizardTest.addFiles(add, file);
        }
        next(wizard);
        ProjectWizardTest.type(ProjectWizardTest.field(wizard, "currentPage"), "mainClassField", "hello.Hello");
        next(wizard);
        MainClassPage page = (MainClassPage) ProjectWizardTest.field(wizard, "currentPage");
        List<JCheckBox> boxes = new ArrayList<>();
        // Only hello.jar and docs get boxes on the classpath page; README.txt is not offered.
        for (java.awt.Component c : ((java.awt.Container) ProjectWizardTest.field(page, "entriesPanel")).getComponents()) {
            if (c instanceof JCheckBox) boxes.add((JCheckBox) c);
        }
        List<String> names = new ArrayList<>();
        for (JCheckBox box : boxes) names.add(new File(box.getText()).getName());
        Collections.sort(names);
        assertEquals(List.of("docs", "hello.jar"), names);
        // The order of the boxes is not assumed; the hello.jar box is picked by its text.
        JCheckBox hello = boxes.get(0).getText().endsWith("hello.jar") ? boxes.get(0) : boxes.get(1);
        assertFalse(hello.isSelected());
        // Checking the box puts the hello.jar FileAction on the classpath as its only entry, and
        // unchecking it empties the classpath again.
        ProjectWizardTest.edt(() -> hello.doClick());
        Vector classpath = wizard.installer.getClasspath();
        assertEquals(1, classpath.size());
        assertEquals("hello.jar", ((FileAction) classpath.elementAt(0)).getDestinationName());
        ProjectWizardTest.edt(() -> hello.doClick());
        assertTrue(wizard.installer.getClasspath().isEmpty());
    }

    /**
     * Reads the wizard's current page and clicks its Next button on the event thread.
     */
    static void next(ProjectWizard wizard) throws Exception {
        WizardPage page = (WizardPage) ProjectWizardTest.field(wizard, "currentPage");
        ProjectWizardTest.edt(() -> page.navigation.nextButton.doClick());
    }
}
