/*
 * Makes a saved project look older by replacing the version recorded in it with 4.0, then opens it
 * and waits for a dialog with the compatibility title. Pressing Continue must close the dialog,
 * and showing the window again must not bring it back. Saving rewrites the version, so reopening
 * the project shows nothing, while File > Open of a project made older again shows the dialog. The
 * first test ends with the savedByOlderVersion rules; the second checks that the project wizard
 * shows the dialog over itself. Dialogs are found by scanning Window.getWindows on the EDT.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.Installer;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A project saved by an older version, opened in the designer window from the start, shows the
 * compatibility dialog; Continue closes it for good; once saved, the project no longer counts as
 * older (Xvfb).
 */
class CompatibilityDialogTest {

    /**
     * The title includes the running version string, so only this dialog matches.
     */
    private static final String TITLE = "Converting older .iap files to " + Installer.getVersionString();

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void anOlderProjectShowsTheDialogAndAFreshlySavedOneDoesNot(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File project = StartCommandLineTest.savedProject(dir);
        String saved = Files.readString(project.toPath());
        // The project file records the saving version as a <string> element; replacing that exact
        // text marks the project as saved by 4.0.
        String version = "<string>" + Installer.getVersionNumberString(false) + "</string>";
        assertTrue(saved.contains(version), "the project records the version that saved it");
        Files.writeString(project.toPath(), saved.replace(version, "<string>4.0</string>"));

        DesignerFrame window = DesignerJobs.open(project);
        try {
            JDialog dialog = awaitDialog();
            assertNotNull(dialog, "no compatibility dialog");
            SwingUtilities.invokeAndWait(() -> DesignerJobsTest.press(dialog, "Continue"));
            assertFalse(dialog.isShowing());
            // shown again, as the wizard hands the project back, the window does not repeat it
            DesignerJobs.edt(() -> { window.setVisible(false); window.setVisible(true); return null; });
            DesignerJobsTest.idle();
            assertNull(showing());

            // Saving writes the current version, so reopening through the File menu must not show
            // the dialog.
            DesignerJobs.edt(() -> { window.saveInstaller(); return null; });
            PreferencesDialogTest.choose(window, "File", "Open...");
            DesignerJobsTest.answerFile(project);
            DesignerJobsTest.idle();
            assertEquals(project.getAbsolutePath(), window.installer.getProjectFile().getAbsolutePath());
            assertNull(showing());

            // File > Open of an older project shows it too
            Files.writeString(project.toPath(), Files.readString(project.toPath()).replace(version, "<string>4.0</string>"));
            PreferencesDialogTest.choose(window, "File", "Open...");
            DesignerJobsTest.answerFile(project);
            JDialog again = awaitDialog();
            assertNotNull(again, "no compatibility dialog on Open");
            SwingUtilities.invokeAndWait(() -> DesignerJobsTest.press(again, "Continue"));
            assertFalse(again.isShowing());
        } finally {
            window.dispose();
        }

        // the rule: missing or lower counts as older, the same or higher does not
        Installer older = new Installer();
        assertTrue(older.savedByOlderVersion());
        older.setSavedVersion("4.9.9");
        assertTrue(older.savedByOlderVersion());
        older.setSavedVersion("5.0");
        assertTrue(older.savedByOlderVersion());
        older.setSavedVersion(Installer.getVersionNumberString(false));
        assertFalse(older.savedByOlderVersion());
        older.setSavedVersion("5.1");
        assertFalse(older.savedByOlderVersion());
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void theWizardShowsItForAnOlderProjectItOpens(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File project = StartCommandLineTest.savedProject(dir);
        String version = "<string>" + Installer.getVersionNumberString(false) + "</string>";
        Files.writeString(project.toPath(), Files.readString(project.toPath()).replace(version, "<string>4.0</string>"));
        // The start class needs this property, as in DesignerJobs.open; it is cleared in finally.
        System.setProperty("lax.main.class", "unnamed.InstallAnywhere");
        ProjectWizard wizard = ProjectWizardTest.start("-w");
        try {
            StartPage start = (StartPage) ProjectWizardTest.field(wizard, "currentPage");
            // The file dialog's answer is prepared before Next is pressed, so the wizard opens
            // this project.
            ProjectWizardTest.answerFileDialog(dir, project.getName());
            ProjectWizardTest.edt(() -> start.openExistingOption.doClick());
            ProjectWizardTest.edt(() -> start.navigation.nextButton.doClick());
            JDialog dialog = awaitDialog();
            assertNotNull(dialog, "no compatibility dialog");
            // The dialog belongs to the wizard, not to a designer window.
            assertSame(wizard, dialog.getOwner());
            SwingUtilities.invokeAndWait(() -> DesignerJobsTest.press(dialog, "Continue"));
            assertFalse(dialog.isShowing());
            assertTrue(wizard.isShowing());
        } finally {
            System.clearProperty("lax.main.class");
            SwingUtilities.invokeAndWait(wizard::dispose);
        }
    }

    /** Waits (bounded) for the compatibility dialog. */
    private static JDialog awaitDialog() throws Exception {
        // Polls up to 100 times, 100 ms apart, about 10 s, and returns null so the caller's
        // assertNotNull reports the failure.
        for (int i = 0; i < 100; i++) {
            JDialog d = showing();
            if (d != null) return d;
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Returns the first showing JDialog whose title equals TITLE, or null; the window list is read
     * on the EDT.
     */
    private static JDialog showing() throws Exception {
        return DesignerJobs.edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && TITLE.equals(((JDialog) w).getTitle())) return (JDialog) w;
            }
            return null;
        });
    }
}
