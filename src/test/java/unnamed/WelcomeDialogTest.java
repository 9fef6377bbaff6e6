package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The start with -a shows the welcome dialog; its New asks for the file and opens the window on a new project (needs a display: Xvfb). */
class WelcomeDialogTest {

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void newAsksForTheFileNameAndOpensTheWindowOnANewProject(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        System.setProperty("lax.main.class", "unnamed.InstallAnywhere");
        // an earlier test in this JVM may have left an installer's class loader on the event thread
        ClassLoader loader = WelcomeDialogTest.class.getClassLoader();
        SwingUtilities.invokeAndWait(() -> Thread.currentThread().setContextClassLoader(loader));
        Thread start = new Thread(() -> InstallAnywhere.main(new String[] {"-a"}));
        start.setDaemon(true);
        start.start();
        DesignerFrame window = null;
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
        try {
            DesignerFrame w = window;
            SwingUtilities.invokeLater(() -> w.welcomeDialog.newButton.doClick());
            java.awt.FileDialog d = DesignerJobsTest.await(java.awt.FileDialog.class);
            assertEquals("My_Product.iap", d.getFile());
            DesignerJobsTest.answerFile(new File(dir, "Welcome.iap"));
            for (int i = 0; i < 50 && !w.isShowing(); i++) Thread.sleep(100);
            assertTrue(w.isShowing());
            assertEquals("Welcome", w.installer.getVisualName());
            assertEquals(new File(dir, "Welcome.iap").getAbsolutePath(), w.installer.getProjectFile().getAbsolutePath());
        } finally {
            window.dispose();
            System.clearProperty("lax.main.class");
        }
    }
}
