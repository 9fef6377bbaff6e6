/*
 * Each test builds an Installer project in a temporary folder, saves it and runs the command-line
 * build. It then loads the produced install.jar in a separate class loader and runs its Main on a
 * daemon thread, whose return value completes the exit future. The running installer is reached
 * only by reflection through that loader: the manager, the wizard frame and the variables. The
 * test polls with waitFor, and changes components on the event thread. After each test, a run
 * still going is cancelled and every window is disposed.
 */
package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.actions.GetPassword;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.actions.ImportantNoteAction;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.actions.SetSerialNumber;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.actions.ShowDialogAction;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import unnamed.CommandLineBuilder;
import unnamed.ProjectManager;
import unnamed.ZeroGPasswordDigest;

/**
 * Each test builds a project with the panel it checks, starts the built install.jar's Main in
 * its own class loader (the installer's own classes) in gui mode and drives the wizard frame by
 * its navigation buttons on the event thread.
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class InstallerPanelsTest {

    /**
     * JUnit gives each test its own folder, which holds the project, its build output and the
     * install target.
     */
    @TempDir
    File dir;
    /**
     * Set by start, so that stop can cancel an installer the test left running.
     */
    Run run;

    /** A project with one file to install and no panels. */
    Installer project(String name) throws Exception {
        File files = new File(this.dir, "files");
        files.mkdirs();
        Files.writeString(new File(files, "readme.txt").toPath(), "read me");
        Installer project = Installer.newInstaller(new File(this.dir, name + ".iap"), name);
        // Clearing the default actions leaves a wizard with only the panels a test adds;
        // theDefaultProjectRunsThroughItsPanels copies them back from a fresh project.
        project.getPreInstallActions().removeAllElements();
        project.getPostInstallActions().removeAllElements();
        InstallFile file = new InstallFile();
        file.setSourcePath("$IA_PROJECT_DIR$/files");
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        // The file joins the visual tree under that ghost directory. The loop below also gives it
        // to each InstallBundle among the project's visual children at this point, so a set added
        // later, like Minimal in chooseInstallSetSetsTheChosenSet, holds no file.
        project.getGhostDirectory(MagicFolder.get(155)).addVisualChild(file);
        for (Enumeration e = project.getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof InstallBundle) ((InstallBundle)piece).addInstallChild(file);
        }
        return project;
    }

    /**
     * Appends to the pre-install actions, so the order of add calls is the order of the wizard's
     * steps.
     */
    static <T extends InstallPiece> T add(Installer project, T action) {
        action.setInstaller(project);
        project.getPreInstallActions().addElement(action);
        return action;
    }

    /** Builds the project's Pure Java installer and starts it in gui mode. */
    Run start(Installer project, String... args) throws Exception {
        // Same folder and product name as project() used, so this names the saved project file.
        File iap = new File(this.dir, project.getProductName() + ".iap");
        ((ProjectManager)ProjectManager.forInstaller(project)).save(null, true);
        // The test stops here unless the build reports status 1.
        assertEquals(1, CommandLineBuilder.build(new String[] {"-b", iap.getPath(), "+J", "-U", "-W", "-WV", "-X", "-L", "-M"}).status);
        // Where the build writes the jar, under the product's _Build_Output folder.
        File jar = new File(this.dir, project.getProductName() + "_Build_Output/Web_Installers/InstData/Java/install.jar");
        String[] all = new String[args.length + 1];
        // The install always goes to dir/target, the folder target() names. For example,
        // start(project, "x") runs with {"-DUSER_INSTALL_DIR=<dir>/target", "x"}.
        all[0] = "-DUSER_INSTALL_DIR=" + new File(this.dir, "target");
        System.arraycopy(args, 0, all, 1, args.length);
        this.run = new Run(jar, all);
        return this.run;
    }

    @AfterEach
    void stop() throws Exception {
        // Cancels only while Main.run has not returned, by calling the manager's cancel method by
        // name.
        if (this.run != null && !this.run.exit.isDone()) {
            this.run.call(this.run.manager(), "cancel");
        }
        // Window.getWindows covers the whole JVM, including windows made by the installer's
        // loader. Disposing them keeps closeDialog and the folder chooser lookup from finding a
        // leftover window in the next test.
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /** A built installer running in this process. */
    static class Run {
        final URLClassLoader loader;
        final CompletableFuture<Integer> exit = new CompletableFuture<>();

        Run(File jar, String[] args) throws Exception {
            // The parent is the platform loader, not the application loader. The installer's
            // classes therefore load from the jar, as copies separate from those on the test class
            // path. They must be reached by reflection, because a cast to the test's copy would
            // throw ClassCastException. Swing types come from the platform, so casts to JFrame or
            // JButton still work.
            this.loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ClassLoader.getPlatformClassLoader());
            Thread thread = new Thread(() -> {
                try {
                    // Main.run's Integer becomes the exit value. Any throwable, including the
                    // InvocationTargetException wrapping an installer error, fails the future, so
                    // exitValue throws.
                    this.exit.complete((Integer)this.loader.loadClass("com.zerog.ia.installer.Main").getMethod("run", String[].class).invoke(null, (Object)args));
                }
                catch (Throwable t) {
                    this.exit.completeExceptionally(t);
                }
            });
            // Code in the installer that loads through the context class loader then finds the
            // jar's classes.
            thread.setContextClassLoader(this.loader);
            // A daemon thread cannot keep the JVM alive if an installer hangs.
            thread.setDaemon(true);
            thread.start();
        }

        Object call(Object target, String method) throws Exception {
            // Looks up a public no-argument method by name on the target's runtime class.
            return target.getClass().getMethod(method).invoke(target);
        }

        Object manager() throws Exception {
            // The singleton of the jar's AAMgr class, not of any copy the test class path holds.
            return this.loader.loadClass("com.zerog.ia.installer.AAMgr").getMethod("getInstance").invoke(null);
        }

        /** The wizard's frame once the installer made it (null before). */
        JFrame frame() throws Exception {
            // frame is a declared, non-public field of the manager, read with setAccessible.
            java.lang.reflect.Field frame = manager().getClass().getDeclaredField("frame");
            frame.setAccessible(true);
            return (JFrame)frame.get(manager());
        }

        Container pane() {
            try {
                // Wraps the checked exceptions so that pane() can be called inside lambdas passed
                // to onEdt and find.
                return frame().getContentPane();
            }
            catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        Object variable(String name) throws Exception {
            // The jar's own VariableManager, since the test's copy of the class would hold
            // separate values.
            Object variables = this.loader.loadClass("unnamed.VariableManager").getMethod("getInstance").invoke(null);
            return variables.getClass().getMethod("getVariable", String.class).invoke(variables, name);
        }

        /** Waits until the wizard shows the step of this title. */
        void waitForStep(String title) throws Exception {
            waitFor(() -> {
                JFrame frame = frame();
                // A null frame, or a hidden one, counts as not there yet. The step title is read
                // from the frame's public field title.
                return frame != null && frame.isShowing() && title.equals(((JLabel)frame.getClass().getField("title").get(frame)).getText());
            }, "step " + title);
            // An empty invokeAndWait returns only after the events queued before it have run. The
            // panel of the step is therefore laid out before the test reads it.
            onEdt(() -> {});
        }

        /** The navigation button: next, back or cancel. */
        JButton button(String name) throws Exception {
            Object navigation = frame().getClass().getMethod("getNavigationPanel").invoke(frame());
            // The navigation panel's public fields are named next, back and cancel.
            return (JButton)navigation.getClass().getField(name).get(navigation);
        }

        void press(String name) throws Exception {
            // The button is looked up again on each poll, in case the frame replaced it.
            waitFor(() -> button(name).isEnabled() && button(name).isShowing(), name + " enabled");
            JButton button = button(name);
            // invokeLater rather than invokeAndWait, because a click may open a modal dialog.
            // Waiting would block the test thread, which must close that dialog itself.
            EventQueue.invokeLater(button::doClick);
        }

        int exitValue() throws Exception {
            // Throws TimeoutException if Main.run has not returned within 30 seconds.
            return this.exit.get(30, TimeUnit.SECONDS);
        }
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Polls every 20 ms for up to 15 seconds and fails with the message. An exception thrown by
     * the check ends the wait at once.
     */
    static void waitFor(Check check, String what) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /**
     * Searches depth first in component order. It tests each component before its children,
     * returns the first match, and returns null if none matches.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container)c, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for a modal dialog, returns its text and closes it. */
    static String closeDialog() throws Exception {
        // A one-element array, so the lambda can store the dialog it finds.
        JDialog[] dialog = new JDialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // When several dialogs are showing, the last one in getWindows order wins.
                if (w instanceof JDialog && w.isShowing()) dialog[0] = (JDialog)w;
            }
            return dialog[0] != null;
        }, "a dialog");
        // The text starts with the dialog title, followed by each label and text component, each
        // after a '|'.
        StringBuffer text = new StringBuffer(dialog[0].getTitle());
        collect(dialog[0].getContentPane(), text);
        // Clicks the first visible button in the dialog, on the event thread.
        EventQueue.invokeAndWait(() -> find(dialog[0].getContentPane(), JButton.class, b -> b.isVisible()).doClick());
        return text.toString();
    }

    /**
     * A label "A" followed by a field holding "b" gives "|A|b". Text components are containers
     * too, so their children are walked as well.
     */
    static void collect(Container root, StringBuffer text) {
        for (Component c : root.getComponents()) {
            if (c instanceof JLabel) text.append('|').append(((JLabel)c).getText());
            if (c instanceof JTextComponent) text.append('|').append(((JTextComponent)c).getText());
            if (c instanceof Container) collect((Container)c, text);
        }
    }

    static void onEdt(Runnable task) throws Exception {
        EventQueue.invokeAndWait(task);
    }

    /**
     * A snapshot of the frame's text at this moment, in the format collect builds.
     */
    String content() throws Exception {
        StringBuffer text = new StringBuffer();
        collect(this.run.frame().getContentPane(), text);
        return text.toString();
    }

    File target() {
        // The same folder that start passes as USER_INSTALL_DIR.
        return new File(this.dir, "target");
    }

    @Test
    void introThenInstallAndInstallComplete() throws Exception {
        Installer project = project("Intro");
        add(project, new IntroAction());
        InstallCompleteAction complete = new InstallCompleteAction();
        complete.setInstaller(project);
        project.getPostInstallActions().addElement(complete);
        Run run = start(project);
        run.waitForStep("Introduction");
        assertTrue(content().contains("installation of Intro"), content());
        // The last pre-install step labels next as Install.
        assertEquals("Install", run.button("next").getText());
        assertFalse(run.button("back").isEnabled());
        run.press("next");
        run.waitForStep("Install Complete");
        assertTrue(content().contains(target().getPath()), content());
        assertEquals("Done", run.button("next").getText());
        assertFalse(run.button("cancel").isEnabled() || run.button("back").isEnabled(), "no way back once installed");
        // By Install Complete, no progress bar is left anywhere in the content pane.
        assertNull(find(run.pane(), JProgressBar.class, b -> true), "the progress panel gave way");
        run.press("next");
        assertEquals(0, run.exitValue());
        assertTrue(new File(target(), "readme.txt").isFile());
    }

    @Test
    void theDefaultProjectRunsThroughItsPanels() throws Exception {
        Installer project = project("Default");
        Installer fresh = Installer.newInstaller(new File(this.dir, "Fresh.iap"), "Fresh");
        // Copies the default actions of a fresh project into this one, which holds the file to
        // install.
        project.getPreInstallActions().addAll(fresh.getPreInstallActions());
        project.getPostInstallActions().addAll(fresh.getPostInstallActions());
        Run run = start(project);
        // Presses next at each of the five steps. The last press, on Install Complete, ends the
        // run.
        for (String step : new String[] {"Introduction", "Choose Install Folder", "Choose Link Folder", "Pre-Installation Summary", "Install Complete"}) {
            run.waitForStep(step);
            run.press("next");
        }
        assertEquals(0, run.exitValue());
        assertTrue(new File(target(), "readme.txt").isFile());
    }

    @Test
    void cancelEndsTheInstallBeforeAnythingIsInstalled() throws Exception {
        Installer project = project("Cancel");
        add(project, new IntroAction());
        Run run = start(project);
        run.waitForStep("Introduction");
        run.press("cancel");
        // Cancelling makes Main.run return 1, and the target folder is never created.
        assertEquals(1, run.exitValue());
        assertFalse(target().exists());
    }

    @Test
    void chooseInstallFolderValidatesRestoresTheDefaultAndInstallsThere() throws Exception {
        Installer project = project("Folder");
        add(project, new InstallDirAction());
        add(project, new IntroAction());
        Run run = start(project);
        run.waitForStep("Choose Install Folder");
        JTextField field = find(run.pane(), JTextField.class, f -> true);
        assertEquals(target().getPath(), field.getText());
        // A relative path is refused when next is pressed, with an Invalid Folder dialog.
        onEdt(() -> field.setText("relative/folder"));
        run.press("next");
        assertTrue(closeDialog().contains("Invalid Folder"));
        File chosen = new File(this.dir, "chosen");
        onEdt(() -> find(run.pane(), JButton.class, b -> b.getText().equals("Restore Default Folder")).doClick());
        assertEquals(target().getPath(), field.getText());
        // The field is cleared first, so the wait below passes only once the chooser has filled it
        // in.
        onEdt(() -> field.setText(""));
        // invokeLater, because the chooser dialog is modal.
        EventQueue.invokeLater(() -> find(run.pane(), JButton.class, b -> b.getText().equals("Choose...")).doClick());
        JFileChooser[] chooser = new JFileChooser[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) chooser[0] = find(((JDialog)w).getContentPane(), JFileChooser.class, c -> true);
            }
            return chooser[0] != null;
        }, "the folder chooser");
        onEdt(() -> {
            chooser[0].setSelectedFile(this.dir);
            chooser[0].approveSelection();
        });
        waitFor(() -> field.getText().equals(this.dir.getPath()), "the chosen folder in the field");
        onEdt(() -> field.setText(chosen.getPath()));
        run.press("next");
        run.waitForStep("Introduction");
        // Going back and forward again must keep the typed folder and not the default.
        run.press("back");
        run.waitForStep("Choose Install Folder");
        assertEquals(chosen.getPath(), find(run.pane(), JTextField.class, f -> true).getText());
        run.press("next");
        run.waitForStep("Introduction");
        run.press("next");
        assertEquals(0, run.exitValue());
        assertTrue(new File(chosen, "readme.txt").isFile());
        // The chosen folder ends up in USER_INSTALL_DIR, as well as holding the installed file.
        assertEquals(chosen.getPath(), run.variable("USER_INSTALL_DIR"));
    }

    @Test
    void chooseShortcutFolderSetsTheShortcutsFolder() throws Exception {
        Installer project = project("Shortcut");
        add(project, new ShortcutLocAction());
        Run run = start(project);
        run.waitForStep("Choose Link Folder");
        assertTrue(content().contains("Where would you like to create links?"), content());
        File links = new File(this.dir, "links");
        onEdt(() -> find(run.pane(), JTextField.class, f -> true).setText(links.getPath()));
        run.press("next");
        assertEquals(0, run.exitValue());
        // MagicFolder is loaded through the run's loader, so this reads the installer's copy of
        // folder 158, not the test's copy.
        Object folder = run.loader.loadClass(MagicFolder.class.getName()).getMethod("get", int.class).invoke(null, 158);
        assertEquals(links.getPath(), run.call(folder, "getPath"));
    }

    @Test
    void chooseInstallSetSetsTheChosenSet() throws Exception {
        Installer project = project("Sets");
        InstallSet minimal = new InstallSet();
        minimal.setInstallSetName("Minimal");
        project.addInstallChild(minimal);
        project.addVisualChild(minimal);
        add(project, new ChooseInstallSetAction());
        Run run = start(project);
        run.waitForStep("Choose Install Set");
        AbstractButton typical = find(run.pane(), AbstractButton.class, b -> b.getText().equals("Typical"));
        assertNotNull(typical, content());
        // Typical is selected when the panel first shows.
        assertTrue(typical.isSelected());
        onEdt(() -> find(run.pane(), AbstractButton.class, b -> b.getText().equals("Minimal")).doClick());
        run.press("next");
        assertEquals(0, run.exitValue());
        assertEquals("Minimal", run.variable("CHOSEN_INSTALL_SET"));
        assertFalse(new File(target(), "readme.txt").exists(), "the Minimal set holds no file");
    }

    @Test
    void licenseAgreementInstallsOnlyOnceAccepted() throws Exception {
        Installer project = project("License");
        Files.writeString(new File(this.dir, "files/license.txt").toPath(), "The terms of the license.");
        LicenseAgrAction license = add(project, new LicenseAgrAction());
        license.setResourcePath("$IA_PROJECT_DIR$/files");
        license.setResourceName("license.txt");
        Run run = start(project);
        run.waitForStep("License Agreement");
        assertTrue(content().contains("The terms of the license."), content());
        // next stays disabled until the accept button is pressed.
        assertFalse(run.button("next").isEnabled());
        onEdt(() -> find(run.pane(), AbstractButton.class, b -> b.getText().startsWith("I accept")).doClick());
        assertTrue(run.button("next").isEnabled());
        run.press("next");
        assertEquals(0, run.exitValue());
        assertTrue(new File(target(), "readme.txt").isFile());
    }

    @Test
    void importantNoteShowsItsText() throws Exception {
        Installer project = project("Note");
        Files.writeString(new File(this.dir, "files/note.html").toPath(), "<html><body><b>Read this</b> first.</body></html>");
        ImportantNoteAction note = add(project, new ImportantNoteAction());
        note.setResourcePath("$IA_PROJECT_DIR$/files");
        note.setResourceName("note.html");
        Run run = start(project);
        run.waitForStep("Important Information");
        assertTrue(content().contains("Read this"), content());
        assertTrue(run.button("next").isEnabled());
        run.press("next");
        assertEquals(0, run.exitValue());
    }

    @Test
    void showMessageDialogContinuesGoesBackOrCancels() throws Exception {
        Installer project = project("Message");
        add(project, new IntroAction());
        ShowDialogAction message = add(project, new ShowDialogAction());
        message.setTitle("Notice");
        message.setLabel("About $PRODUCT_NAME$");
        message.setNarrative("Return to the introduction.");
        // With this dismissal setting, the test expects the dialog to lead back to the
        // introduction.
        message.setDismissalAction(0);
        Run run = start(project);
        run.waitForStep("Introduction");
        // shown holds the panel on display, and identity with first shows whether a new one has
        // replaced it.
        java.lang.reflect.Field shown = run.manager().getClass().getDeclaredField("shown");
        shown.setAccessible(true);
        Object first = shown.get(run.manager());
        run.press("next");
        String text = closeDialog();
        assertTrue(text.contains("Notice") && text.contains("About Message") && text.contains("Return to the introduction."), text);
        // the introduction is shown again as a new panel, once the dialog's choice is taken
        waitFor(() -> shown.get(run.manager()) != first, "the introduction again");
        run.waitForStep("Introduction");
        assertFalse(run.exit.isDone());
        run.press("cancel");
        assertEquals(1, run.exitValue());
    }

    @Test
    void preInstallSummaryListsTheChoices() throws Exception {
        Installer project = project("Summary");
        add(project, new InstallSummary());
        Run run = start(project);
        run.waitForStep("Pre-Installation Summary");
        String text = content();
        assertTrue(text.contains("Summary") && text.contains(target().getPath()) && text.contains("Typical") && text.contains("Available:"), text);
        run.press("next");
        assertEquals(0, run.exitValue());
    }

    @Test
    void installProgressShowsTheBillboard() throws Exception {
        Installer project = project("Progress");
        add(project, new IntroAction());
        InstallCompleteAction complete = new InstallCompleteAction();
        complete.setInstaller(project);
        project.getPostInstallActions().addElement(complete);
        Run run = start(project);
        run.waitForStep("Introduction");
        run.press("next");
        run.waitForStep("Install Complete");
        // the progress panel stays in the frame's history: look it up through the manager
        Object panel = run.manager().getClass().getDeclaredField("progressPanel");
        ((java.lang.reflect.Field)panel).setAccessible(true);
        // The manager's private progressPanel field still holds the panel after the install ends.
        Object progress = ((java.lang.reflect.Field)panel).get(run.manager());
        JLabel billboard = (JLabel)progress.getClass().getField("billboard").get(progress);
        assertNotNull(billboard.getIcon(), "the default billboard is shown");
        assertEquals("Installing...", run.call(progress, "getTitleProxy"));
        assertNotNull((JProgressBar)progress.getClass().getField("progressBar").get(progress));
        run.press("next");
        assertEquals(0, run.exitValue());
    }

    @Test
    void installFailedShowsWhenTheInstallHadErrors() throws Exception {
        // Built without project(); its one file is the project file itself.
        Installer project = Installer.newInstaller(new File(this.dir, "Failing.iap"), "Failing");
        project.getPreInstallActions().removeAllElements();
        InstallFile file = new InstallFile();
        file.setSourcePath("$IA_PROJECT_DIR$");
        file.setSourceName("Failing.iap");
        file.setDestinationName("copy.iap");
        project.getGhostDirectory(MagicFolder.get(155)).addVisualChild(file);
        for (Enumeration e = project.getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof InstallBundle) ((InstallBundle)piece).addInstallChild(file);
        }
        // A plain file where the install folder should be, so the install fails and the run exits
        // with 1.
        Files.writeString(target().toPath(), "a file where the folder should be");
        Run run = start(project);
        run.waitForStep("Install Failed");
        assertTrue(content().contains("some errors occurred"), content());
        run.press("next");
        assertEquals(1, run.exitValue());
    }

    @Test
    void getPasswordAcceptsAListedPasswordOnly() throws Exception {
        Installer project = project("Password");
        GetPassword password = add(project, new GetPassword());
        // Only digests are kept. s3cret is the second entry, so MATCHING_PASSWORD_IND is expected
        // to be 2.
        password.getPasswordsList().addElement(new ZeroGPasswordDigest("other").getDigest());
        password.getPasswordsList().addElement(new ZeroGPasswordDigest("s3cret").getDigest());
        add(project, new IntroAction());
        Run run = start(project);
        run.waitForStep("Enter Password");
        JPasswordField field = find(run.pane(), JPasswordField.class, f -> true);
        run.press("next");
        assertTrue(closeDialog().contains("Please enter a password to continue."));
        onEdt(() -> field.setText("wrong"));
        run.press("next");
        assertTrue(closeDialog().contains("The password you entered is not valid"));
        // The field is cleared after a wrong password, and PASSWORD_ENTERED stays unset.
        waitFor(() -> field.getPassword().length == 0, "the field cleared");
        assertNull(run.variable("PASSWORD_ENTERED"));
        onEdt(() -> {
            field.setText("s3cret");
            // Enter in the field goes on to the next step, not past it
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        run.waitForStep("Introduction");
        run.press("next");
        assertEquals(0, run.exitValue());
        assertEquals("s3cret", run.variable("PASSWORD_ENTERED"));
        assertEquals(2, run.variable("MATCHING_PASSWORD_IND"));
    }

    @Test
    void enterSerialNumberRefusesEverySerialAndTakesABlankOneWhenAllowed() throws Exception {
        Installer project = project("Serial");
        SetSerialNumber serial = add(project, new SetSerialNumber());
        serial.setAllowBlankInput(true);
        Run run = start(project);
        run.waitForStep("Enter Serial Number");
        JTextField field = find(run.pane(), JTextField.class, f -> true);
        onEdt(() -> field.setText("ABCD-1234"));
        // No serial is listed, so ABCD-1234 is refused.
        run.press("next");
        assertTrue(closeDialog().contains("The serial number you entered is not valid"));
        run.waitForStep("Enter Serial Number");
        onEdt(() -> field.setText(""));
        // With blank input allowed, an empty field goes on to the install.
        run.press("next");
        assertEquals(0, run.exitValue());
        assertEquals(Boolean.TRUE, run.variable("Product_0"));
        assertEquals("0", run.variable("MATCHING_PRODUCT"));
    }

    @Test
    void customCodePanelIsLoadedFromItsJar() throws Exception {
        File source = new File(this.dir, "src/AskName.java");
        source.getParentFile().mkdirs();
        Files.writeString(source.toPath(), String.join("\n",
            "public class AskName extends javax.swing.JPanel implements unnamed.ZeroGCustomCodePanel {",
            "  javax.swing.JTextField name = new javax.swing.JTextField(20);",
            "  com.zerog.ia.api.pub.CustomCodePanelProxy proxy;",
            "  public boolean setupUI(com.zerog.ia.api.pub.CustomCodePanelProxy p) { proxy = p; if (getComponentCount() == 0) add(name); return true; }",
            "  public void panelIsDisplayed() { name.setText(proxy.substitute(\"$PRODUCT_NAME$ user\")); }",
            "  public boolean okToContinue() { proxy.setVariable(\"USER_NAME\", name.getText()); return true; }",
            "  public boolean okToGoPrevious() { return true; }",
            "  public String getTitle() { return \"Your Name\"; }",
            "}"));
        File classes = new File(this.dir, "classes");
        classes.mkdirs();
        // The panel is compiled against the test's class path, where the custom code panel
        // interface and the proxy class are found. The compiler returns 0 on success.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d", classes.getPath(), source.getPath()));
        File files = new File(this.dir, "files");
        files.mkdirs();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(files, "panel.jar")))) {
            // The class goes into the jar's root, under the plain name the action names in
            // setInstallPanelClassName.
            jar.putNextEntry(new JarEntry("AskName.class"));
            jar.write(Files.readAllBytes(new File(classes, "AskName.class").toPath()));
        }
        Installer project = project("Custom");
        InstallPanelAction custom = add(project, new InstallPanelAction());
        custom.setResourcePath("$IA_PROJECT_DIR$/files");
        custom.setResourceName("panel.jar");
        custom.setInstallPanelClassName("AskName");
        Run run = start(project);
        run.waitForStep("Your Name");
        JTextField field = find(run.pane(), JTextField.class, f -> true);
        // panelIsDisplayed has replaced $PRODUCT_NAME$ with Custom.
        assertEquals("Custom user", field.getText());
        // Three parents up from the field is the panel that hosts the custom panel.
        assertEquals("unnamed.ZeroGProxyPanel", field.getParent().getParent().getParent().getClass().getName());
        onEdt(() -> field.setText("Ada"));
        run.press("next");
        assertEquals(0, run.exitValue());
        assertEquals("Ada", run.variable("USER_NAME"));
    }
}
