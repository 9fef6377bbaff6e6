package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start class opens a saved project in the designer window, with its seven task tabs (needs a display: Xvfb). */
class DesignerWindowTest {

    @Test
    void startOnAProjectOpensTheDesignerWindowWithItsSevenTabs(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File project = StartCommandLineTest.savedProject(dir);
        // keeps the output on the terminal rather than in ia_errlog.txt/ia_outlog.txt
        System.setProperty("lax.main.class", "unnamed.InstallAnywhere");
        // main runs on a daemon thread, so the test is not held up if main blocks, and the JVM can
        // still exit afterwards.
        Thread start = new Thread(() -> InstallAnywhere.main(new String[] {project.getPath()}));
        start.setDaemon(true);
        start.start();
        DesignerFrame window = null;
        // This polls for up to 120 × 500 ms = 60 s.
        for (int i = 0; i < 120 && window == null; i++) {
            Thread.sleep(500);
            for (Frame frame : Frame.getFrames()) {
                // Only a showing frame counts, which leaves out frames that are not yet visible or
                // have been disposed.
                if (frame instanceof DesignerFrame && frame.isShowing()) {
                    window = (DesignerFrame)frame;
                }
            }
        }
        assertNotNull(window, "no designer window opened");
        try {
            assertTrue(window.getTitle().endsWith("- Demo"), window.getTitle());
            // A TreeSet makes the check ignore tab order.
            Set<String> tabs = new TreeSet<>();
            topTabs(window, tabs);
            assertEquals(new TreeSet<>(Set.of("Project", "Pre-Install", "Install", "Post-Install", "Platforms", "PowerUpdate", "Build")), tabs);
        } finally {
            window.dispose();
            // The property is cleared in finally so later tests do not inherit it.
            System.clearProperty("lax.main.class");
        }
    }

    /** The tab handles of the window outside its task customizers (inside, they are a tab's own tabs). */
    private static void topTabs(Container container, Set<String> tabs) {
        for (Component child : container.getComponents()) {
            if (child instanceof ZeroGHeader) {
                tabs.add(((ZeroGHeader)child).getTabName());
            } else if (child instanceof Container && !(child instanceof TaskCustomizer)) {
                topTabs((Container)child, tabs);
            }
        }
    }
}
