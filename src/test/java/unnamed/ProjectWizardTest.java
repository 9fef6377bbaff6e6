/*
 * Tests the project wizard end to end by starting it through the start class and working its pages
 * and buttons on the event thread. Reflection reads the wizard's private fields to reach the
 * current page, text fields and buttons. Modal dialogs block the click that opens them, so each
 * dialog gets a waiting helper thread, started before that click, which answers it. A test then
 * checks the project object, the files written and the texts the dialogs showed. Every test
 * disposes all windows afterwards, and the exit test runs in a JVM of its own.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The project wizard opened as the start class opens it (-w), driven through its own handlers on
 * the event thread; the native file dialog is answered from another thread (needs a display: Xvfb).
 */
class ProjectWizardTest {
    /**
     * The wizard the current test drives; start() sets it, and page(), next() and the assertions
     * read it.
     */
    private ProjectWizard wizard;

    @BeforeEach
    void display() throws Exception {
        // On a headless JVM the test is skipped, not failed, before any window is made.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // an earlier test may have made the event thread from a built installer's thread: the
        // loader threads the wizard starts there would take that installer's classes
        edt(() -> Thread.currentThread().setContextClassLoader(ProjectWizardTest.class.getClassLoader()));
        // keeps the output on the terminal rather than in ia_errlog.txt/ia_outlog.txt
        System.setProperty("lax.main.class", "unnamed.InstallAnywhere");
    }

    /** Runs the start class's main with args and waits for the showing wizard. */
    static ProjectWizard start(String... args) throws Exception {
        // main runs on a thread of its own and the wizard is found by polling, so this method
        // never depends on whether main returns or blocks.
        Thread start = new Thread(() -> InstallAnywhere.main(args));
        // A daemon thread, so a main that never returns does not keep the test JVM alive.
        start.setDaemon(true);
        start.start();
        return waitFor(() -> showing(ProjectWizard.class));
    }

    /**
     * Returns the first window of the given type that is showing, or null; windows that were
     * disposed or hidden are passed over.
     */
    static <T extends Window> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                return type.cast(window);
            }
        }
        return null;
    }

    /**
     * Disposes every window the JVM still knows, dialogs and designer frames included, so the next
     * test's showing() cannot find a window left over from this one.
     */
    @AfterEach
    void close() {
        System.clearProperty("lax.main.class");
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    /**
     * Polls up to 200 times with 100 ms sleeps, about 20 seconds, before failing. A null or
     * Boolean.FALSE counts as not yet, so a Callable may return either the object it looks for or
     * a plain boolean condition.
     */
    static <T> T waitFor(Callable<T> what) throws Exception {
        for (int i = 0; i < 200; i++) {
            T found = what.call();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(100);
        }
        // fail throws, so the return after it is never reached; it is there only to satisfy the
        // compiler.
        fail("waited in vain");
        return null;
    }

    /**
     * Runs r on the event thread and blocks until it ends. A click that opens a modal dialog
     * therefore returns only after that dialog is closed.
     */
    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Reads a field by name, including a private one, starting at the object's runtime class and
     * moving up its superclasses until one declares it.
     */
    static Object field(Object o, String name) throws Exception {
        Class c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    /** Answers the next file dialog with dir/name from another thread (what the user's choice feeds); returns the name it offered. */
    static String[] answerFileDialog(File dir, String name) {
        // The single-element array lets the helper thread hand back the offered name. Because the
        // file dialog is modal, the click that opened it returns only after this thread has set
        // the name and hidden the dialog.
        String[] offered = new String[1];
        later(() -> {
            FileDialog d = waitFor(() -> showing(FileDialog.class));
            // getFile can be null when nothing is preselected, and String.valueOf turns that into
            // the text "null" instead of throwing.
            offered[0] = String.valueOf(d.getFile());
            d.setDirectory(dir.getPath() + File.separator);
            d.setFile(name);
            // the native dialog may miss a hide that comes while it is still opening: hide until hidden
            for (int i = 0; i < 50 && d.isShowing(); i++) {
                // Up to 50 rounds of 200 ms, about 10 seconds, with one setVisible(false) after
                // each pause.
                Thread.sleep(200);
                d.setVisible(false);
            }
            return null;
        });
        // offered[0] stays null until the dialog has shown, so callers read it only after the
        // click that opens the dialog has returned.
        return offered;
    }

    /** Presses the button labelled so on the next alert, from another thread; returns its text. */
    static String[] answerAlert(String label) {
        String[] text = new String[1];
        later(() -> {
            // Works like answerFileDialog. The helper thread waits for the first showing
            // AlertDialog, which is why it is started before the action that opens the alert.
            AlertDialog alert = waitFor(() -> showing(AlertDialog.class));
            // The title and visible texts are recorded before the click, so text[0] is set by the
            // time the modal alert closes and the blocked action returns.
            text[0] = alert.getTitle() + ": " + texts(alert.getContentPane());
            // The click is posted to the event thread because Swing components must be touched
            // there. The modal dialog's own event loop runs it while the opener is still blocked.
            SwingUtilities.invokeLater(() -> click(alert.getContentPane(), label));
            return null;
        });
        return text;
    }

    /**
     * Joins, depth first, the text of every JLabel and JTextArea inside c, each followed by a
     * space. Labels and text areas are not searched further, and any other container is searched
     * recursively.
     */
    static String texts(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.JLabel) {
                b.append(((javax.swing.JLabel) child).getText()).append(' ');
            } else if (child instanceof javax.swing.JTextArea) {
                b.append(((javax.swing.JTextArea) child).getText()).append(' ');
            } else if (child instanceof Container) {
                b.append(texts((Container) child));
            }
        }
        return b.toString();
    }

    /**
     * Runs job on a daemon thread and only prints what it throws. A helper that fails therefore
     * shows up in a test as a wait in vain or a timeout, with its stack trace on the output.
     */
    static void later(Callable<Object> job) {
        Thread t = new Thread(() -> {
            try {
                job.call();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /**
     * Searches c depth first and clicks a button whose text equals label exactly and which is
     * showing. Hidden buttons with the same text are skipped.
     */
    static void click(Container c, String label) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText()) && child.isShowing()) {
                ((AbstractButton) child).doClick();
                return;
            }
            if (child instanceof Container) {
                click((Container) child, label);
            }
        }
    }

    /**
     * The wizard keeps the page it shows in currentPage; every page-dependent step reads it
     * afresh, since navigation replaces it.
     */
    WizardPage page() throws Exception {
        return (WizardPage) field(wizard, "currentPage");
    }

    void next() throws Exception {
        WizardPage page = page();
        // The page is read before the event-thread call, so the click goes to the Next button of
        // the page shown at that moment. Pages that load or build in the background may still be
        // current when this returns, so those tests poll afterwards.
        edt(() -> page.navigation.nextButton.doClick());
    }

    /**
     * Setting the text on the event thread fires the field's document listeners, which is how a
     * typed value reaches the project in the assertions.
     */
    static void type(Object page, String field, String text) throws Exception {
        JTextField f = (JTextField) field(page, field);
        edt(() -> f.setText(text));
    }

    /** What the add-files chooser feeds (its chosen files), then what the Add Files button does with it. */
    static void addFiles(AddFilesStep add, File file) throws Exception {
        // The tree's model must be an InstallPieceTreeModel for the refresh below.
        javax.swing.JTree tree = (javax.swing.JTree) field(add, "fileTree");
        edt(() -> {
            // addChosenFiles takes an Enumeration, which a Vector supplies through elements().
            Vector files = new Vector();
            files.add(file);
            // The tree is refreshed and the buttons recomputed after the files are added; that
            // refresh is what lets Next turn enabled in the tests that assert it.
            add.addChosenFiles(files.elements(), false);
            ((InstallPieceTreeModel) tree.getModel()).fireTreeStructureChanged();
            add.updateButtons();
        });
    }

    /** New project through the start page, saved as dir/name. */
    void newProject(File dir, String name) throws Exception {
        // Assumes the start page is showing, as it is right after start("-w") or after Back from
        // the first step.
        StartPage start = (StartPage) page();
        // The helper is started before the click because the click blocks on the modal save
        // dialog.
        answerFileDialog(dir, name);
        edt(() -> start.newProjectOption.doClick());
    }

    @Test
    @Timeout(60)
    void newProjectThroughEveryPageToTheBuiltInstallers(@TempDir File dir) throws Exception {
        wizard = start("-w");
        StartPage start = (StartPage) page();
        String[] offered = answerFileDialog(dir, "Demo.iap");
        edt(() -> start.newProjectOption.doClick());
        // The file dialog first proposes My_Product.iap, and the test answers it with Demo.iap
        // instead.
        assertEquals("My_Product.iap", offered[0]);
        assertEquals(new File(dir, "Demo.iap"), wizard.installer.getProjectFile());
        assertFalse(new File(dir, "Demo.iap").exists(), "nothing is written at creation");
        next();
        ProjectInfoStep info = (ProjectInfoStep) page();
        type(info, "productNameField", "Demo Product");
        type(info, "installerNameField", "DemoInst");
        type(info, "appNameField", "DemoApp");
        // A customizable folder that folderNameField writes into, as the next assertions show; its
        // first path is saved so it can be put back.
        com.zerog.ia.installer.util.magicfolders.CustomizableMF folder = (com.zerog.ia.installer.util.magicfolders.CustomizableMF) com.zerog.ia.installer.util.magicfolders.MagicFolder.get(155);
        String installFolder = folder.getMagicFolderPath();
        type(info, "folderNameField", "Demo Folder");
        assertEquals("Demo Folder", folder.getMagicFolderPath());
        // The field is typed back to its first value, so the folder stays as it was found for the
        // later steps and for other tests that read the same folder.
        type(info, "folderNameField", installFolder);
        assertEquals("Demo Product", wizard.installer.getProductName());
        assertEquals("DemoInst", wizard.installer.getInstallerName());
        assertEquals("DemoApp", wizard.installer.getWizardME().getDestinationName());
        next();
        AddFilesStep add = (AddFilesStep) page();
        assertFalse(add.navigation.nextButton.isEnabled(), "Next only once something is added");
        File file = new File(dir, "app.txt");
        Files.writeString(file.toPath(), "hello");
        addFiles(add, file);
        assertTrue(add.navigation.nextButton.isEnabled());
        javax.swing.JTree tree = (javax.swing.JTree) field(add, "fileTree");
        AbstractButton remove = (AbstractButton) field(add, "removeButton");
        edt(() -> {
            // Row 1 is the file just added; after Remove, Next turns disabled again, so nothing
            // else was left to install.
            tree.setSelectionRow(1);
            remove.doClick();
        });
        assertFalse(add.navigation.nextButton.isEnabled(), "nothing left to install");
        addFiles(add, file);
        assertTrue(add.navigation.nextButton.isEnabled());
        next();
        WizardPageThree main = (WizardPageThree) page();
        type(main, "mainClassField", "demo.Main");
        assertEquals("demo.Main", wizard.installer.getWizardME().getPropertyValue("lax.main.class"));
        next();
        assertInstanceOf(MainClassPage.class, page());
        next();
        BuildPage build = (BuildPage) page();
        JCheckBox pureJava = (JCheckBox) field(build, "pureJavaCheck");
        JCheckBox unix = (JCheckBox) field(build, "unixNoVmCheck");
        // Bundling Linux with a VM stays unavailable because no VM pack is present to bundle.
        assertFalse(((JCheckBox) field(build, "linuxWithVmCheck")).isEnabled(), "no VM pack to bundle");
        edt(() -> {
            pureJava.setSelected(true);
            unix.setSelected(false);
        });
        assertTrue(wizard.installer.getBuildSettings().getWantPureJava());
        assertFalse(wizard.installer.getBuildSettings().getWantUnixNoVM());
        next();
        // The build may still be running when next() returns, so the finish page is polled for.
        FinishPage finish = (FinishPage) waitFor(() -> page() instanceof FinishPage ? page() : null);
        String report = ((javax.swing.JTextArea) field(finish, "reportArea")).getText();
        File web = new File(dir, "Demo_Build_Output/Web_Installers");
        // The output folder Demo_Build_Output comes from the project file Demo.iap, and
        // DemoInst.jar from the installer name typed earlier.
        assertTrue(report.startsWith("The build succeeded.") && report.contains(web.getPath()), report);
        assertTrue(new File(web, "InstData/Java/DemoInst.jar").isFile());
    }

    @Test
    @Timeout(60)
    void openLoadsTheProjectInTheBackground(@TempDir File dir) throws Exception {
        File project = StartCommandLineTest.savedProject(dir);
        wizard = start("-w");
        StartPage start = (StartPage) page();
        answerFileDialog(dir, project.getName());
        edt(() -> start.openExistingOption.doClick());
        assertEquals(project.getPath(), ((javax.swing.JLabel) field(start, "projectLabel")).getText());
        next();
        // Waiting for either the info step or an alert lets a failed load end in its alert text
        // instead of a timeout.
        waitFor(() -> page() instanceof ProjectInfoStep || showing(AlertDialog.class) != null);
        AlertDialog alert = showing(AlertDialog.class);
        assertNull(alert, () -> alert.getTitle() + ": " + texts(alert.getContentPane()));
        ProjectInfoStep info = (ProjectInfoStep) page();
        assertEquals("Demo", wizard.installer.getProductName());
        assertEquals("Demo", ((JTextField) field(info, "productNameField")).getText());
        assertFalse(((Window) field(wizard, "loadDialog")).isVisible());
        // A freshly loaded project is not dirty, while one edit in the install folder field makes
        // it dirty.
        assertFalse(wizard.installer.getSaveDirty());
        type(info, "folderNameField", "Opened Folder");
        assertTrue(wizard.installer.getSaveDirty(), "the install folder name is a change to save");
    }

    @Test
    @Timeout(60)
    void openTakesOnlyProjectFilesAndAnInstallerNameWithSpacesIsWarnedOf(@TempDir File dir) throws Exception {
        File project = StartCommandLineTest.savedProject(dir);
        // Turning the preference on makes the installer-name warning appear instead of being
        // passed over.
        com.zerog.ia.installer.util.Preferences.getInstance().setBoolean("ask.InstallerNameSpaces", true);
        wizard = start("-w");
        StartPage start = (StartPage) page();
        answerFileDialog(dir, "notes.txt");
        String[] refused = answerAlert("OK");
        // This thread answers the second file dialog only once the refusal alert has been read,
        // which mirrors the order in which the single open click shows the file dialog, the alert
        // and then a new file dialog.
        later(() -> {
            waitFor(() -> refused[0]);
            answerFileDialog(dir, project.getName());
            return null;
        });
        // This one click blocks through all three modal dialogs, so refused[0] and openedFile are
        // final when it returns.
        edt(() -> start.openExistingOption.doClick());
        assertTrue(refused[0].contains("Invalid Project File"), refused[0]);
        assertEquals(project.getPath(), wizard.openedFile.getPath());
        next();
        ProjectInfoStep info = (ProjectInfoStep) waitFor(() -> page() instanceof ProjectInfoStep ? page() : null);
        String[] warning = answerAlert("OK");
        type(info, "installerNameField", "My Installer");
        assertEquals("My Installer", wizard.installer.getInstallerName());
        // The warning alert can appear after the text is set, so its text is polled for.
        waitFor(() -> warning[0]);
        assertTrue(warning[0].contains("Incompatible installer name"), warning[0]);
    }

    @Test
    @Timeout(60)
    void aProjectThatFailsToLoadEndsInAMessage(@TempDir File dir) throws Exception {
        Files.writeString(new File(dir, "Broken.iap").toPath(), "not a project");
        wizard = start("-w");
        StartPage start = (StartPage) page();
        answerFileDialog(dir, "Broken.iap");
        edt(() -> start.openExistingOption.doClick());
        String[] message = answerAlert("OK");
        next();
        waitFor(() -> message[0]);
        assertTrue(message[0].contains("Unable to open the project Broken.iap"), message[0]);
        assertFalse(((Window) field(wizard, "loadDialog")).isVisible());
        // After the failed load the wizard stays on the start page and leaves no project behind.
        assertSame(start, page());
        assertNull(wizard.installer);
    }

    @Test
    @Timeout(60)
    void savingAtTheNewPromptGoesOnWithoutExiting(@TempDir File dir) throws Exception {
        wizard = start("-w");
        newProject(dir, "First.iap");
        next();
        type(page(), "productNameField", "First Product");
        WizardPage info = page();
        // Back from the info step returns to the start page while the edited project stays open
        // and dirty.
        edt(() -> info.navigation.backButton.doClick());
        assertInstanceOf(StartPage.class, page());
        assertTrue(wizard.installer.getSaveDirty());
        // The save prompt appears before the new project's file dialog, and each gets its own
        // waiting thread.
        String[] prompt = answerAlert("Save");
        newProject(dir, "Second.iap");
        assertTrue(prompt[0].contains("save the 'First"), prompt[0]);
        assertTrue(Files.readString(new File(dir, "First.iap").toPath()).contains("First Product"));
        assertEquals(new File(dir, "Second.iap"), wizard.installer.getProjectFile());
        assertTrue(wizard.isShowing());
    }

    @Test
    @Timeout(60)
    void cancellingTheSavePromptOfTheCloseBoxKeepsTheWizard(@TempDir File dir) throws Exception {
        wizard = start("-w");
        newProject(dir, "Demo.iap");
        next();
        type(page(), "productNameField", "Demo Product");
        String[] prompt = answerAlert("Cancel");
        // Dispatching WINDOW_CLOSING acts like the close box; Cancel at the save prompt keeps the
        // wizard showing.
        edt(() -> wizard.dispatchEvent(new java.awt.event.WindowEvent(wizard, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        assertTrue(prompt[0].contains("save the 'Demo"), prompt[0]);
        assertTrue(wizard.isShowing());
    }

    @Test
    @Timeout(60)
    void advancedOpensTheDesignerOnTheSameProject(@TempDir File dir) throws Exception {
        // With this preference on, the wizard first shows the Leaving Wizard alert, which the
        // helper answers with OK.
        com.zerog.ia.installer.util.Preferences.getInstance().setBoolean("ask.advancedMode", true);
        wizard = start("-w");
        newProject(dir, "Demo.iap");
        Object project = wizard.installer;
        String[] prompt = answerAlert("OK");
        edt(() -> {
            try {
                ((AbstractButton) field(wizard, "advancedButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        DesignerFrame designer = waitFor(() -> showing(DesignerFrame.class));
        assertTrue(prompt[0].startsWith("Leaving Wizard"), prompt[0]);
        // The designer receives the very project object the wizard held, and then the wizard is
        // disposed.
        assertSame(project, field(designer, "installer"));
        waitFor(() -> !wizard.isDisplayable());
    }

    @Test
    @Timeout(60)
    void withoutAMainClassNextAsksAndNoSkipsToTheBuildPageAndBackReturns(@TempDir File dir) throws Exception {
        wizard = start("-w");
        newProject(dir, "NoMain.iap");
        // The first next() leaves the start page for the info step, and the second moves on to
        // adding files.
        next();
        next();
        File file = new File(dir, "readme.txt");
        Files.writeString(file.toPath(), "read me");
        addFiles((AddFilesStep) page(), file);
        next();
        WizardPageThree main = (WizardPageThree) page();
        String[] ask = answerAlert("No");
        // Answering No at the Specify Main Class prompt skips MainClassPage and goes straight to
        // the build page. Back from there returns to the main class page, not to the skipped one.
        next();
        assertTrue(ask[0].contains("Specify Main Class"), ask[0]);
        BuildPage build = (BuildPage) page();
        edt(() -> build.navigation.backButton.doClick());
        assertSame(main, page());
    }

    @Test
    @Timeout(60)
    void advancedWithOpenChosenLoadsTheProjectIntoTheDesigner(@TempDir File dir) throws Exception {
        File project = StartCommandLineTest.savedProject(dir);
        // Off here, so advanced mode opens the designer without an alert.
        com.zerog.ia.installer.util.Preferences.getInstance().setBoolean("ask.advancedMode", false);
        wizard = start("-w");
        StartPage start = (StartPage) page();
        answerFileDialog(dir, project.getName());
        edt(() -> start.openExistingOption.doClick());
        edt(() -> {
            try {
                ((AbstractButton) field(wizard, "advancedButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        DesignerFrame designer = waitFor(() -> showing(DesignerFrame.class));
        // The designer may load the chosen project after it shows, so its installer field is
        // polled until it is set.
        Installer opened = (Installer) waitFor(() -> field(designer, "installer"));
        assertEquals(project, opened.getProjectFile());
        assertEquals("Demo", opened.getProductName());
    }

    @Test
    @Timeout(60)
    void startWizardInTheDesignerOpensTheWizardOnItsProject(@TempDir File dir) throws Exception {
        File project = StartCommandLineTest.savedProject(dir);
        // A project path without -w opens the designer on that project.
        Thread start = new Thread(() -> InstallAnywhere.main(new String[] {project.getPath()}));
        start.setDaemon(true);
        start.start();
        DesignerFrame designer = waitFor(() -> showing(DesignerFrame.class));
        waitFor(() -> field(designer, "installer"));
        // Closing the designer's project brings up the wizard on the same project at its info
        // step.
        edt(() -> designer.closeProject());
        wizard = waitFor(() -> showing(ProjectWizard.class));
        assertInstanceOf(ProjectInfoStep.class, page());
        assertEquals(project, wizard.installer.getProjectFile());
    }

    @Test
    @Timeout(60)
    void wizardOptionWithAProjectOpensTheWizardOnIt(@TempDir File dir) throws Exception {
        File project = StartCommandLineTest.savedProject(dir);
        wizard = start("-w", project.getPath());
        waitFor(() -> page() instanceof ProjectInfoStep);
        assertEquals(project, wizard.installer.getProjectFile());
        assertEquals("Demo", wizard.installer.getProductName());
    }

    @Test
    @Timeout(60)
    void noArgumentsOpenTheWizardWhenThePreferenceSaysSo() throws Exception {
        com.zerog.ia.installer.util.Preferences prefs = com.zerog.ia.installer.util.Preferences.getInstance();
        // Preferences come from one shared instance, so the old value is put back in the finally
        // block for the tests that follow.
        boolean was = prefs.getStartupWizard();
        prefs.setStartupWizard(true);
        try {
            wizard = start();
            assertInstanceOf(StartPage.class, page());
        } finally {
            prefs.setStartupWizard(was);
        }
    }

    @Test
    @Timeout(60)
    void findMainClassesFindsTheMainClassAmongTheAddedClasses(@TempDir File dir) throws Exception {
        File classes = new File(dir, "classes/unnamed");
        classes.mkdirs();
        // The class name unnamed.ProjectWizardTest$ExitDriver loses its first 8 characters, giving
        // ProjectWizardTest$ExitDriver.class. The file is copied under classes/unnamed so its
        // folder matches its package.
        String name = ExitDriver.class.getName().substring("unnamed.".length()) + ".class";
        Files.copy(ExitDriver.class.getResourceAsStream(name), new File(classes, name).toPath());
        wizard = start("-w");
        newProject(dir, "Main.iap");
        next();
        next();
        AddFilesStep add = (AddFilesStep) page();
        // Adding the classes folder rather than the unnamed folder keeps the package folder inside
        // what gets added.
        addFiles(add, classes.getParentFile());
        next();
        WizardPageThree main = (WizardPageThree) page();
        // The chooser is modal, so this thread picks its first entry and presses OK while the Find
        // button's click is blocked.
        later(() -> {
            ListChooserDialog chooser = waitFor(() -> showing(ListChooserDialog.class));
            SwingUtilities.invokeLater(() -> {
                try {
                    ((ItemList) field(chooser, "list")).selectIndex(0);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                click(chooser.getContentPane(), "OK");
            });
            return null;
        });
        edt(() -> {
            try {
                ((AbstractButton) field(main, "findButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(ExitDriver.class.getName(), wizard.installer.getWizardME().getPropertyValue("lax.main.class"));
    }

    @Test
    @Timeout(90)
    void exitAsksToSaveThenSavesAndEnds(@TempDir File dir) throws Exception {
        java.util.List<String> command = new java.util.ArrayList<>();
        // A second JVM is used because Exit ends the JVM it runs in; it gets the same java and
        // class path as this test.
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        // The child's preferences go to a file in the temp folder.
        command.add("-Ddesigner.preferences=" + new File(dir, "prefs.properties").getPath());
        command.add(ExitDriver.class.getName());
        command.add(dir.getPath());
        File out = new File(dir, "out.txt");
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
        // The driver's own 40-second watchdog fires before this 60-second wait, and both stay
        // under the test's 90-second timeout.
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail("the wizard did not end: " + Files.readString(out.toPath()));
        }
        // Exit status 0 means the wizard ended the JVM; the driver's own exits use 3.
        assertEquals(0, process.exitValue(), Files.readString(out.toPath()));
        assertTrue(Files.readString(out.toPath()).contains("Do you want to save the 'Exit Product' project?"), Files.readString(out.toPath()));
        assertTrue(Files.readString(new File(dir, "Exit.iap").toPath()).contains("Exit Product"));
    }

    /** In a JVM of its own: -w, a new project changed, Exit, Save at the prompt; the wizard ends the JVM (3 if it does not). */
    public static class ExitDriver {
        /**
         * Mirrors the in-process tests but uses the test helpers statically, since JUnit does not
         * run here.
         */
        public static void main(String[] args) throws Exception {
            System.setProperty("lax.main.class", "unnamed.InstallAnywhere");
            // A watchdog that ends the JVM with status 3 if it is still running after 40 seconds.
            later(() -> {
                Thread.sleep(40000);
                System.out.println("STILL RUNNING");
                System.exit(3);
                return null;
            });
            File dir = new File(args[0]);
            ProjectWizardTest test = new ProjectWizardTest();
            test.wizard = start("-w");
            test.newProject(dir, "Exit.iap");
            test.next();
            type(test.page(), "productNameField", "Exit Product");
            String[] prompt = answerAlert("Save");
            // Prints the prompt text once it is read, so the parent can find it in the output
            // file.
            later(() -> {
                System.out.println("PROMPT " + waitFor(() -> prompt[0]));
                return null;
            });
            AbstractButton exit = (AbstractButton) field(test.wizard, "exitButton");
            // The click blocks through the save prompt; if the wizard ends the JVM, nothing after
            // it runs.
            edt(() -> exit.doClick());
            // If the JVM is still alive 5 seconds after Exit, the driver reports it and ends with
            // status 3.
            Thread.sleep(5000);
            System.out.println("NOT ENDED");
            System.exit(3);
        }
    }
}
