/*
 * Drives the designer window end to end. A static setup runs InstallAnywhere.main on a saved
 * project in a daemon thread and polls until a DesignerFrame shows. Every test then acts on that
 * one shared window through its menu items, fields and buttons. Helpers post menu actions to the
 * event thread, then wait in bounded polls for file dialogs, alerts and other windows and answer
 * them from the test thread. Tests run by their @Order numbers, not in source order, and build on
 * one another's state: the open project, its file, its dirty flag and its folder settings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The designer window's jobs, started as the start class starts it on a saved project and driven
 * through its own menu items; modal dialogs are answered from another thread (needs a display: Xvfb).
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DesignerJobsTest {

    /** The start class\'s name, which the program prints as its own. */
    private static final String NAME = InstallAnywhere.class.getSimpleName();
    /**
     * One temporary folder is shared by all tests, since it is static; saved projects, copies and
     * test files all go there.
     */
    @TempDir
    static File dir;
    static File project;
    /**
     * Set once by start() and used by every test; a test that opens another project changes
     * window.installer for the tests after it.
     */
    static DesignerFrame window;

    @BeforeAll
    static void start() throws Exception {
        // Without a display every test in the class is skipped rather than failed.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        project = StartCommandLineTest.savedProject(dir);
        // an earlier test in this JVM may have left an installer's class loader on the event thread
        ClassLoader loader = DesignerJobsTest.class.getClassLoader();
        SwingUtilities.invokeAndWait(() -> Thread.currentThread().setContextClassLoader(loader));
        // Cleared again in close(), so later test classes in the same JVM do not see it.
        System.setProperty("lax.main.class", "unnamed.InstallAnywhere");
        // main runs on its own thread so that start() can keep polling for the window; making it a
        // daemon keeps it from holding the JVM open.
        Thread start = new Thread(() -> InstallAnywhere.main(new String[] {project.getPath()}));
        start.setDaemon(true);
        start.start();
        // At most 120 polls of 500 ms, about 60 seconds, which matches the class timeout.
        for (int i = 0; i < 120 && window == null; i++) {
            Thread.sleep(500);
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof DesignerFrame && frame.isShowing()) {
                    window = (DesignerFrame)frame;
                }
            }
        }
        assertNotNull(window, "no designer window opened");
        // This gives the window time to finish starting after it first shows, before any test acts
        // on it.
        Thread.sleep(1000);
    }

    @AfterAll
    static void close() {
        // If no window ever showed, start() has already failed and there is nothing to dispose.
        if (window != null) window.dispose();
        System.clearProperty("lax.main.class");
    }

    /** Sends the item's action as a click on the menu does (on the EDT, not waiting for it). */
    static void choose(String menu, String item) {
        MenuBar bar = window.getMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            Menu mm = bar.getMenu(m);
            // Only the menu whose label equals the name is searched; the first item with the
            // matching label is used.
            if (!mm.getLabel().equals(menu)) continue;
            for (int i = 0; i < mm.getItemCount(); i++) {
                MenuItem it = mm.getItem(i);
                if (it.getLabel().equals(item)) {
                    // invokeLater, not invokeAndWait: the action may open a modal dialog that
                    // keeps the event thread busy until the test thread answers it, so waiting
                    // here would never end.
                    SwingUtilities.invokeLater(() -> {
                        for (ActionListener l : it.getActionListeners())
                            l.actionPerformed(new ActionEvent(it, ActionEvent.ACTION_PERFORMED, it.getActionCommand()));
                    });
                    return;
                }
            }
        }
        // A missing item fails the test at once, instead of letting a later wait time out.
        fail("no item " + menu + " > " + item);
    }

    /** Waits (bounded) for a showing window of the type, and answers it. */
    static <T extends Window> T await(Class<T> type) throws Exception {
        // At most 100 polls of 100 ms, about ten seconds, for a showing window of the type.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) return type.cast(w);
            }
            Thread.sleep(100);
        }
        fail("no " + type.getSimpleName() + " showed");
        // fail throws, so this null is never returned; the method still has to end in a return.
        return null;
    }

    static void answerFile(File file) throws Exception {
        FileDialog d = await(FileDialog.class);
        // the native dialog is left to fill its file list before it is answered and hidden
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> {
            d.setDirectory(file.getParent() + File.separator);
            d.setFile(file.getName());
            // Hiding the modal FileDialog ends its show(), so the action that opened it goes on
            // with the directory and file set here.
            d.setVisible(false);
        });
    }

    static void press(Container c, String label) {
        // Depth-first search through nested containers for a Swing button whose text equals the
        // label.
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText())) {
                ((AbstractButton) child).doClick();
                return;
            }
            if (child instanceof Container) press((Container) child, label);
        }
    }

    static void idle() throws Exception {
        // The first empty task runs after every event already queued; the pause and a second empty
        // task let work that those events queued finish too.
        SwingUtilities.invokeAndWait(() -> {});
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {});
    }

    @Test
    @Order(0)
    void aProjectJustOpenedFromTheStartIsUnchanged() {
        // The dirty flag must be cleared by loading, so a project fresh from the start does not
        // ask to be saved.
        assertFalse(window.installer.getSaveDirty());
    }

    @Test
    @Order(1)
    void saveWritesTheProjectAndItReopens() throws Exception {
        Installer installer = window.installer;
        installer.setProductName("Renamed Product");
        // The flag is set by hand, as the tests do wherever they change the project directly
        // rather than through the editors.
        installer.setSaveDirty(true);
        long before = project.lastModified();
        // The pause makes the file time differ even on file systems that keep modification times
        // to one second.
        Thread.sleep(1100);
        choose("File", "Save");
        idle();
        Thread.sleep(1000);
        assertTrue(project.lastModified() > before, "not written");
        // The file is read back apart from the window, with no owner and the flag false, so the
        // check on load shows no dialog.
        Installer back = ProjectManager.loadInstaller(null, project, null, false);
        assertEquals("Renamed Product", back.getProductName());
    }

    @Test
    @Order(2)
    void saveACopyWritesTheCopy() throws Exception {
        File copy = new File(dir, "Copy_of_Demo.iap");
        choose("File", "Save a Copy As...");
        answerFile(copy);
        idle();
        Thread.sleep(1000);
        // The folder's contents go to standard error, to help when the copy is missing.
        for (File f : dir.listFiles()) System.err.println("FILE " + f);
        assertTrue(copy.isFile());
        // a copy that cannot be written is reported
        choose("File", "Save a Copy As...");
        // The parent folder does not exist, so writing fails, and saving a copy shows an alert
        // instead of writing.
        answerFile(new File(dir, "no such folder/Copy.iap"));
        answerAlert("Unable to save the project", "OK");
    }

    /** Waits (bounded) for a showing alert with the heading text somewhere in it, and presses the button. */
    static void answerAlert(String text, String button) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // A dialog matches when the text appears in its labels or text components, or when
                // its title equals the text.
                if (w instanceof Dialog && w.isShowing() && (texts(w).contains(text) || ((Dialog) w).getTitle().equals(text))) {
                    // The button is pressed on the event thread, as Swing needs; invokeAndWait is
                    // used because pressing OK or Cancel only closes the dialog.
                    SwingUtilities.invokeAndWait(() -> press(w, button));
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no dialog saying " + text);
    }

    static String texts(Container c) {
        StringBuilder b = new StringBuilder();
        // Collects the text of every label and text component under the container, one per line,
        // depth first.
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.JLabel) b.append(((javax.swing.JLabel) child).getText()).append('\n');
            if (child instanceof javax.swing.text.JTextComponent) b.append(((javax.swing.text.JTextComponent) child).getText()).append('\n');
            if (child instanceof Container) b.append(texts((Container) child));
        }
        return b.toString();
    }

    @Test
    @Order(6)
    void quitWithUnsavedChangesAsksAndCancelKeepsTheWindow() throws Exception {
        // Marking the project dirty makes Exit and Open ask whether to save.
        window.installer.setSaveDirty(true);
        choose("File", "Exit");
        answerAlert("Do you want to save", "Cancel");
        idle();
        assertTrue(window.isShowing());
        // Open, cancelled at the same prompt, keeps the changes unsaved
        choose("File", "Open...");
        answerAlert("Do you want to save", "Cancel");
        idle();
        assertTrue(window.installer.getSaveDirty());
        // Exit with a Save that fails keeps the window and the changes
        File saved = window.installer.getProjectFile();
        // Pointing the project file into a folder that does not exist makes the Save chosen at the
        // exit prompt fail.
        window.installer.setProjectFile(new File(dir, "no such folder/Demo.iap"));
        choose("File", "Exit");
        answerAlert("Do you want to save", "Save");
        answerAlert("Unable to save the project", "OK");
        idle();
        assertTrue(window.isShowing());
        // A failed save leaves the project dirty, so quitting stops and the window stays.
        assertTrue(window.installer.getSaveDirty());
        // The real file and a clean flag are restored so that the tests after this one save and
        // open normally.
        window.installer.setProjectFile(saved);
        window.installer.setSaveDirty(false);
    }

    @Test
    @Order(4)
    void newAsksToSaveThenOpensANewProjectThatSavesAndReopens() throws Exception {
        window.installer.setSaveDirty(true);
        // The folder is given a path first, so the test can see the new project reset it.
        CustomizableMF installDir = (CustomizableMF) MagicFolder.get(155);
        installDir.setSolarisMagicFolderPath("Previous Folder");
        File made = new File(dir, "My_Product.iap");
        choose("File", "New");
        // Don't Save drops the changes; the file dialog that follows names the new project's file.
        answerAlert("Do you want to save", "Don't Save");
        answerFile(made);
        idle();
        assertEquals("", installDir.getSolarisMagicFolderPath(), "a new project starts with the folders of a fresh start");
        // The new project takes its visual name from the chosen file name without its .iap
        // extension.
        assertEquals("My_Product", window.installer.getVisualName());
        assertTrue(window.getTitle().endsWith("- My_Product"), window.getTitle());
        window.installer.setProductName("Made New");
        window.installer.setSaveDirty(true);
        choose("File", "Save");
        idle();
        Thread.sleep(1000);
        assertEquals("Made New", ProjectManager.loadInstaller(null, made, null, false).getProductName());
        File older = new File(dir, "NoFolders.iap");
        String saved = new String(java.nio.file.Files.readAllBytes(made.toPath()), "UTF-8");
        // The regular expression strips the customizableFolders property element, giving a project
        // file with no folder settings.
        java.nio.file.Files.write(older.toPath(), saved.replaceAll("(?s)<void property=\"customizableFolders\">.*?</object>\\s*</void>", "").getBytes("UTF-8"));
        installDir.setSolarisMagicFolderPath("Previous Folder");
        // Loading that file must reset the folders changed just before, as a fresh start would.
        ProjectManager.loadInstaller(null, older, null, false);
        assertEquals("", installDir.getSolarisMagicFolderPath(), "a project file with no folder settings starts with those of a fresh start");
    }

    @Test
    @Order(3)
    void openRefusesAFileThatIsNotAProjectThenOpensOne() throws Exception {
        choose("File", "Open...");
        // The file exists but is not a project, so an Invalid Project File alert shows, and then
        // the file dialog shows again.
        answerFile(new File(dir, "files/readme.txt"));
        answerAlert("Invalid Project File", "OK");
        answerFile(project);
        idle();
        assertEquals(project.getAbsolutePath(), window.installer.getProjectFile().getAbsolutePath());
        // The title is the start class name, " Team Edition - " and the project's visual name; the
        // path is the message shown on failure.
        assertEquals(NAME + " Team Edition - " + window.installer.getVisualName(), window.getTitle(), window.installer.getProjectFile().getPath());
        assertFalse(window.installer.getSaveDirty());
    }

    @Test
    @Order(5)
    void openRecentListsOpenedProjectsAndOpensOne() throws Exception {
        Menu recent = null;
        MenuBar bar = window.getMenuBar();
        // The first menu is searched for the Open Recent submenu.
        for (int i = 0; i < bar.getMenu(0).getItemCount(); i++) {
            if (bar.getMenu(0).getItem(i).getLabel().equals("Open Recent")) recent = (Menu) bar.getMenu(0).getItem(i);
        }
        assertNotNull(recent);
        // The recent list holds between one and ten projects, and at least one has been opened by
        // now.
        assertTrue(recent.getItemCount() >= 1 && recent.getItemCount() <= 10);
        MenuItem first = recent.getItem(0);
        System.err.println("RECENT " + first.getLabel() + " " + first.getActionCommand());
        // The test can wait for the action here: the project is unchanged, so no save prompt opens
        // to block the event thread.
        SwingUtilities.invokeAndWait(() -> {
            for (ActionListener l : first.getActionListeners())
                l.actionPerformed(new ActionEvent(first, ActionEvent.ACTION_PERFORMED, first.getActionCommand()));
        });
        idle();
        // Each recent item's label is the absolute path of the project it opens.
        assertEquals(first.getLabel(), window.installer.getProjectFile().getAbsolutePath());
        assertFalse(window.installer.getSaveDirty());
    }

    @Test
    @Order(7)
    void aboutShowsVersionEditionAndTheUnlicensedTrial() throws Exception {
        choose("Help", "About " + NAME + "...");
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // The about window is found by its trial text, not its type.
                if (w.isShowing() && texts(w).contains("Unlicensed Trial Edition")) {
                    String shown = texts(w);
                    assertTrue(shown.contains(NAME + " " + Installer.getVersionNumberString(false) + " " + Installer.getEditionShortString()), shown);
                    // The window is closed through the startup dialog the designer keeps, instead
                    // of through a button.
                    SwingUtilities.invokeAndWait(() -> DesignerFrame.getStartupDialog(window).display(false));
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no about window");
    }

    @Test
    @Order(8)
    void preferencesOkSavesTheGeneralSettingsAndTheyReadBack() throws Exception {
        choose("Edit", "Preferences...");
        PreferencesDialog prefs = await(PreferencesDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // The panel's fields are set directly and the OK action is sent, without typing into
            // the fields.
            prefs.generalPanel.stdoutPath = "/tmp/out.txt";
            prefs.generalPanel.stderrPath = "/tmp/err.txt";
            prefs.generalPanel.checkOnLoad = true;
            prefs.actionPerformed(new ActionEvent(prefs.okButton, ActionEvent.ACTION_PERFORMED, "OK"));
        });
        assertFalse(prefs.isShowing());
        java.util.Properties back = new java.util.Properties();
        // The designer.preferences system property names the preferences file, so the settings are
        // checked as they were written to disk.
        try (java.io.FileInputStream in = new java.io.FileInputStream(System.getProperty("designer.preferences"))) {
            back.load(in);
        }
        assertEquals("/tmp/out.txt", back.getProperty("installer.stdout.redirect"));
        assertEquals("/tmp/err.txt", back.getProperty("installer.stderr.redirect"));
        // This is the key that loadInstaller reads to decide whether to check a project's files on
        // load.
        assertEquals("true", back.getProperty("designer.resource.manager.checkonload"));
    }

    @Test
    @Order(9)
    void registrationRefusesTheSerialAndStaysUnlicensed() throws Exception {
        choose("Help", "Register...");
        PreferencesDialog prefs = await(PreferencesDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // Every input field is filled first, and then the serial field, a private field of
            // RegistrationPanel, is set through reflection.
            fill(prefs.registrationPanel, "ZN4-1234-5678");
            try {
                java.lang.reflect.Field f = RegistrationPanel.class.getDeclaredField("serialNumberField");
                f.setAccessible(true);
                ((InputField) f.get(prefs.registrationPanel)).setText("ZN4-1234-5678");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            prefs.actionPerformed(new ActionEvent(prefs.okButton, ActionEvent.ACTION_PERFORMED, "Register"));
        });
        // The serial is refused with an alert, and after that the key info must not report a
        // licensed edition.
        answerAlert("does not recognize the serial number", "OK");
        assertFalse(Installer.getKeyInfo(true).startsWith("Licensed"));
        // The refused serial stays in the panel rather than being cleared.
        assertEquals("ZN4-1234-5678", prefs.registrationPanel.getSerialNumber());
        SwingUtilities.invokeAndWait(() -> prefs.close());
    }

    static void fill(Container c, String serial) {
        for (Component child : c.getComponents()) {
            // Every input field under the container, at any depth, gets the same text.
            if (child instanceof InputField) ((InputField) child).setText("Ann");
            else if (child instanceof Container) fill((Container) child, serial);
        }
    }

    /** The first component of the type inside the window. */
    static <T> T find(Container c, Class<T> type) {
        // Depth-first search that returns the first component of the type, or null when there is
        // none.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass is not found.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Replaces the field's text as typing over it does (setText is quiet). */
    static void type(javax.swing.text.JTextComponent field, String text) {
        field.selectAll();
        field.replaceSelection(text);
    }

    static void saveAndWait() throws Exception {
        // Unlike the earlier tests, this save waits for the event thread to go idle, with no extra
        // pause.
        choose("File", "Save");
        idle();
    }

    @Test
    @Order(10)
    void projectInfoFieldsReachTheProjectWarnOfLongInstallerNamesAndSurviveSaving() throws Exception {
        com.zerog.ia.designer.customizers.TProjInfo info = find(window, com.zerog.ia.designer.customizers.TProjInfo.class);
        assertNotNull(info);
        SwingUtilities.invokeAndWait(() -> {
            try {
                type((InputField) field(info, "productNameField"), "Info Product");
                // The long installer name raises a Compatibility Warning, which must be dismissed
                // before the fields are checked.
                type((InputField) field(info, "installerNameField"), "AVeryLongInstallerNameThatMacOSCannotTake");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        answerAlert("Compatibility Warning", "OK");
        assertEquals("Info Product", window.installer.getProductName());
        assertEquals("AVeryLongInstallerNameThatMacOSCannotTake", window.installer.getInstallerName());
        // Typing into the fields marks the project dirty without the test setting the flag.
        assertTrue(window.installer.getSaveDirty());
        saveAndWait();
        Installer back = ProjectManager.loadInstaller(null, window.installer.getProjectFile(), null, false);
        assertEquals("Info Product", back.getProductName());
        assertEquals("AVeryLongInstallerNameThatMacOSCannotTake", back.getInstallerName());
    }

    @Test
    @Order(11)
    void platformsRpmEnableMakesTheSpecWithDefaultsFieldsEditItDisableRemovesIt() throws Exception {
        com.zerog.ia.designer.customizers.RPMSpecCustomizer rpm = find(window, com.zerog.ia.designer.customizers.RPMSpecCustomizer.class);
        assertNotNull(rpm);
        AbstractButton enable = (AbstractButton) field(rpm, "enableCheckBox");
        // The test starts from disabled: if the box is already ticked, one click clears it.
        if (enable.isSelected()) SwingUtilities.invokeAndWait(enable::doClick);
        assertNull(window.installer.getRPMSpec());
        SwingUtilities.invokeAndWait(enable::doClick);
        com.zerog.ia.installer.RPMSpec spec = window.installer.getRPMSpec();
        assertNotNull(spec);
        // Enabling makes a spec with defaults: the product's name and the Applications/System
        // group.
        assertEquals(window.installer.getProductName(), spec.getName());
        assertEquals("Applications/System", spec.getGroup());
        SwingUtilities.invokeAndWait(() -> {
            try {
                type((javax.swing.text.JTextComponent) field(rpm, "versionField"), "2.5");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The version typed into the field goes straight into the spec object.
        assertEquals("2.5", spec.getVersion());
        window.installer.setSaveDirty(true);
        saveAndWait();
        Installer back = ProjectManager.loadInstaller(null, window.installer.getProjectFile(), null, false);
        assertEquals("2.5", back.getRPMSpec().getVersion());
        // Disabling again removes the spec from the project.
        SwingUtilities.invokeAndWait(enable::doClick);
        assertNull(window.installer.getRPMSpec());
    }

    @Test
    @Order(13)
    void openingAProjectWithAMissingFileOffersLocateRemoveOrCancel() throws Exception {
        File other = new File(dir, "missing");
        other.mkdirs();
        // A second saved project goes into its own folder, and the file it refers to is deleted so
        // the check on load finds it missing.
        File missing = StartCommandLineTest.savedProject(other);
        new File(other, "files/readme.txt").delete();
        // The preference is turned on so that opening runs the check on the project's files.
        com.zerog.ia.installer.util.Preferences.getInstance().setBoolean("designer.resource.manager.checkonload", true);
        choose("File", "Open...");
        answerFile(missing);
        // Cancel in the check cancels the load, so the window keeps its earlier project.
        answerAlert("Cancel", "Cancel"); // cancel: the project is not loaded
        idle();
        assertNotEquals(missing.getAbsolutePath(), window.installer.getProjectFile().getAbsolutePath());
        choose("File", "Open...");
        answerFile(missing);
        // Remove drops the missing file from the project, which then opens.
        answerAlert("Remove", "Remove");
        idle();
        assertEquals(missing.getAbsolutePath(), window.installer.getProjectFile().getAbsolutePath());
        // No install bundle among the top-level pieces may still hold an InstallFile.
        for (java.util.Enumeration e = window.installer.getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof com.zerog.ia.installer.InstallBundle)
                for (java.util.Enumeration c = ((com.zerog.ia.installer.InstallBundle) piece).getInstallChildren(); c.hasMoreElements();)
                    assertFalse(c.nextElement() instanceof com.zerog.ia.installer.actions.InstallFile, "the file was not removed");
        }
    }

    @Test
    @Order(15)
    void openingAFileThatIsNoProjectSaysWhy() throws Exception {
        File plain = new File(dir, "Plain.iap");
        // Plain text is not XML, so reading the project fails and an alert names the file.
        java.nio.file.Files.writeString(plain.toPath(), "plain text");
        File before = window.installer.getProjectFile();
        CustomizableMF installDir = (CustomizableMF) MagicFolder.get(155);
        // The folder is changed before the failing open, so the test can see that the failed read
        // restores the open project's folder settings.
        installDir.setSolarisMagicFolderPath("Kept Folder");
        window.installer.setSaveDirty(false);
        choose("File", "Open...");
        answerFile(plain);
        answerAlert("Unable to open the project Plain.iap", "OK");
        idle();
        assertEquals(before, window.installer.getProjectFile());
        assertEquals("Kept Folder", installDir.getSolarisMagicFolderPath(), "the open project keeps its folders");
    }

    @Test
    @Order(14)
    void helpOpensTheUserGuideOrSaysWhereItIs() throws Exception {
        boolean browser = false;
        // An executable xdg-open anywhere on PATH counts as a browser.
        for (String d : System.getenv("PATH").split(File.pathSeparator)) browser |= new File(d, "xdg-open").canExecute();
        // When a browser could open, the guide would open there and no alert would show, so the
        // test is skipped.
        Assumptions.assumeFalse(browser || java.awt.Desktop.isDesktopSupported() && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE), "a browser would open");
        choose("Help", NAME + " Help...");
        // Without a browser, an alert gives the guide's path under manual.
        answerAlert("manual" + File.separator + "UserGuide.html", "OK");
    }

    @Test
    @Order(99)
    void startWizardHandsTheProjectToTheWizard() throws Exception {
        Installer project = window.installer;
        choose("Wizard", "Start Wizard...");
        ProjectWizard wizard = await(ProjectWizard.class);
        try {
            // The wizard must get the same installer object, not a copy.
            assertSame(project, wizard.installer);
            assertFalse(window.isShowing());
        } finally {
            // The wizard is disposed even if a check fails, so it does not stay open after the
            // test.
            SwingUtilities.invokeAndWait(wizard::dispose);
        }
    }

    @Test
    @Order(20)
    void featuresAddAndRemoveButNotTheLast() throws Exception {
        com.zerog.ia.designer.customizers.TInstallSets features = find(window, com.zerog.ia.designer.customizers.TInstallSets.class);
        AbstractButton add = (AbstractButton) field(features, "addButton");
        AbstractButton remove = (AbstractButton) field(features, "removeButton");
        int before = window.installer.installSets.size();
        SwingUtilities.invokeAndWait(() -> features.actionPerformed(new ActionEvent(add, ActionEvent.ACTION_PERFORMED, "Add")));
        assertEquals(before + 1, window.installer.installSets.size());
        window.installer.setSaveDirty(true);
        saveAndWait();
        // The added feature must survive a save and a fresh read of the file.
        assertEquals(before + 1, ProjectManager.loadInstaller(null, window.installer.getProjectFile(), null, false).installSets.size());
        TreeTable table = (TreeTable) field(features, "treeTable");
        // Remove is sent once for each feature, on the first row each time; the last one is
        // refused, so exactly one stays.
        for (int n = window.installer.installSets.size(); n > 0; n--) {
            SwingUtilities.invokeAndWait(() -> {
                table.getTree().setSelectionRow(0);
                features.actionPerformed(new ActionEvent(remove, ActionEvent.ACTION_PERFORMED, "Remove"));
            });
        }
        assertEquals(1, window.installer.installSets.size());
    }
}
