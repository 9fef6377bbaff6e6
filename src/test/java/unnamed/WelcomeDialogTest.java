/*
 * Starts the designer's main with -a on a daemon thread inside the test JVM and drives its welcome
 * dialog. welcome waits for a designer frame whose welcome dialog is displayed while the frame is
 * still hidden. The New test answers the file dialog and expects the frame to show on the new
 * project; the Open test rewrites a saved project's version to 4.0 and expects exactly one
 * conversion dialog. Each test clears lax.main.class afterwards because welcome sets it for the
 * whole JVM.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.Installer;

import java.awt.Frame;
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

/** The start with -a shows the welcome dialog; its New asks for the file and opens the window on a new project, its Open an older one with the compatibility dialog once (needs a display: Xvfb). */
class WelcomeDialogTest {

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void newAsksForTheFileNameAndOpensTheWindowOnANewProject(@TempDir File dir) throws Exception {
        DesignerFrame window = welcome();
        try {
            DesignerFrame w = window;
            // doClick runs later on the event thread because New opens a modal file dialog that
            // the test thread must answer.
            SwingUtilities.invokeLater(() -> w.welcomeDialog.newButton.doClick());
            java.awt.FileDialog d = DesignerJobsTest.await(java.awt.FileDialog.class);
            // The file dialog must offer My_Product.iap as the default name before any answer.
            assertEquals("My_Product.iap", d.getFile());
            DesignerJobsTest.answerFile(new File(dir, "Welcome.iap"));
            // Waits up to about five seconds, 50 tries of 100 ms, for the frame to show.
            for (int i = 0; i < 50 && !w.isShowing(); i++) Thread.sleep(100);
            assertTrue(w.isShowing());
            // The project takes its visual name from the chosen file, Welcome from Welcome.iap.
            assertEquals("Welcome", w.installer.getVisualName());
            assertEquals(new File(dir, "Welcome.iap").getAbsolutePath(), w.installer.getProjectFile().getAbsolutePath());
        } finally {
            window.dispose();
            System.clearProperty("lax.main.class");
        }
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void openShowsTheCompatibilityDialogOnceForAnOlderProject(@TempDir File dir) throws Exception {
        File project = StartCommandLineTest.savedProject(dir);
        String version = "<string>" + Installer.getVersionNumberString(false) + "</string>";
        // Replacing the version string element with 4.0 makes the saved project read as an older
        // one.
        Files.writeString(project.toPath(), Files.readString(project.toPath()).replace(version, "<string>4.0</string>"));
        DesignerFrame window = welcome();
        try {
            SwingUtilities.invokeLater(() -> window.welcomeDialog.openButton.doClick());
            DesignerJobsTest.answerFile(project);
            for (int i = 0; i < 100 && !window.isShowing(); i++) Thread.sleep(100);
            // After the frame shows, the event queue is drained and a second passes, giving any
            // second conversion dialog time to appear.
            DesignerJobsTest.idle();
            Thread.sleep(1000);
            JDialog[] shown = DesignerJobs.edt(() -> {
                java.util.List<JDialog> l = new java.util.ArrayList<>();
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("Converting older")) l.add((JDialog) w);
                return l.toArray(new JDialog[0]);
            });
            assertEquals(1, shown.length);
            // Continue is pressed so the modal dialog closes before the window is disposed.
            SwingUtilities.invokeAndWait(() -> DesignerJobsTest.press(shown[0], "Continue"));
        } finally {
            window.dispose();
            System.clearProperty("lax.main.class");
        }
    }

    /** The window the start with -a makes, while its welcome dialog shows. */
    private static DesignerFrame welcome() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        System.setProperty("lax.main.class", "unnamed.InstallAnywhere");
        // an earlier test in this JVM may have left an installer's class loader on the event thread
        ClassLoader loader = WelcomeDialogTest.class.getClassLoader();
        // Sets the event thread's context class loader back to the test's own before main runs.
        SwingUtilities.invokeAndWait(() -> Thread.currentThread().setContextClassLoader(loader));
        // Daemon, so a main that never returns cannot keep the JVM alive.
        Thread start = new Thread(() -> InstallAnywhere.main(new String[] {"-a"}));
        start.setDaemon(true);
        start.start();
        DesignerFrame window = null;
        // Polls every half second for up to 120 tries, about a minute, keeping the last matching
        // frame.
        for (int i = 0; i < 120 && window == null; i++) {
            Thread.sleep(500);
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof DesignerFrame && ((DesignerFrame) frame).welcomeDialog != null
                        && ((DesignerFrame) frame).welcomeDialog.isDisplayed() && !frame.isShowing()) {
                    window = (DesignerFrame) frame;
                }
            }
        }
        assertNotNull(window, "no welcome dialog showed");
        return window;
    }
}
