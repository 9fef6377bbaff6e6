/*
 * Builds a demo project with decoration type 2 and runs its built install.jar in this JVM, then
 * checks the installer frame's step labels through reflection. The jar is loaded on its own class
 * loader and run on its own thread. labelsAt polls the live frames until the label at a given
 * index turns bold, which is how the test waits for the installer to reach a step. The test then
 * clicks Next, waits for step 1 and checks that the bold font and the icons have moved, before
 * Cancel ends the installer.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The built installer's frame in GUI mode shows the decoration the project chooses (Xvfb). */
class InstallerLookTest {

    /** The installer frame's step labels once the label at the index is marked current. */
    private static Vector labelsAt(int index) throws Exception {
        // Polls at most 100 times, 200 ms apart, so about 20 seconds before failing. Frames are
        // matched by a class-name suffix and must be showing, because the installer's classes come
        // from another loader and cannot be named here.
        for (int i = 0; i < 100; i++) {
            for (Frame frame : Frame.getFrames()) {
                if (frame.getClass().getName().endsWith("AAMgr$AAFrame") && frame.isShowing()) {
                    Vector labels = (Vector)DesignerJobs.field(frame, "labels");
                    // The font is read on the event thread; a bold label is taken as the mark of
                    // the current step.
                    if (DesignerJobs.edt(() -> ((JLabel)labels.elementAt(index)).getFont().isBold())) return labels;
                }
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no installer frame marks step " + index);
    }

    @Test
    @Timeout(value = 120, unit = TimeUnit.SECONDS)
    void decorationTypeTwoListsTheStepLabelsAndMarksTheCurrentOne(@TempDir File dir) throws Exception {
        // Without a display the test is skipped rather than failed.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        Installer project = Installer.newInstaller(new File(dir, "Demo.iap"), "Demo");
        project.getInstallFrameConfigurator().setDecorationType(2);
        // Fills the project's install labels, whose count the frame's label vector must match
        // later.
        DesignerUtil.autoPopulateInstallLabelsVector(project);
        ((ProjectManager)ProjectManager.forInstaller(project)).save(null, true);
        // The build must report status 1 before the jar path below is used.
        assertEquals(1, CommandLineBuilder.build(new String[] {"-b", project.getProjectFile().getPath(), "+J", "-U", "-L", "-W", "-WV", "-X", "-M"}).status);
        File jar = new File(dir, "Demo_Build_Output/Web_Installers/InstData/Java/install.jar");

        // the installer's own classes and the resources it packed, as `java -jar install.jar` has them
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ClassLoader.getPlatformClassLoader());
        // Main.run is invoked reflectively on a separate thread, so the test thread stays free to
        // poll the frame. A failure there is rethrown on that thread, not in the test.
        Thread installer = new Thread(() -> {
            try {
                loader.loadClass("com.zerog.ia.installer.Main").getMethod("run", String[].class).invoke(null, (Object)new String[] {"-DUSER_INSTALL_DIR=" + new File(dir, "target")});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Daemon, so a hung installer cannot keep the JVM alive after the test.
        installer.setDaemon(true);
        installer.start();

        // The vector returned is the frame's live one, so later reads see the frame's updates.
        Vector labels = labelsAt(0);
        assertEquals(project.getInstallLabels().size(), labels.size());
        assertEquals("Introduction", ((JLabel)labels.elementAt(0)).getText());
        assertEquals("Choose Link Folder", ((JLabel)labels.elementAt(2)).getText(), "this platform's word for a shortcut");
        assertFalse(((JLabel)labels.elementAt(1)).getFont().isBold());
        // Worked from the asserts: icons[1] marks the current step, icons[2] a later step (label 1
        // while at step 0), and icons[0] a completed step (label 0 after Next).
        Object[] icons = (Object[])DesignerJobs.field(((JLabel)labels.elementAt(0)).getTopLevelAncestor(), "labelIcons");
        assertNotNull(icons[1], "the packed current label icon");
        assertSame(icons[1], ((JLabel)labels.elementAt(0)).getIcon());
        assertSame(icons[2], ((JLabel)labels.elementAt(1)).getIcon());

        Object navigation = DesignerJobs.field(((JLabel)labels.elementAt(0)).getTopLevelAncestor(), "navigation");
        // Next is clicked on the event thread; labelsAt(1) then waits until the frame has moved
        // on.
        DesignerJobs.edt(() -> { ((AbstractButton)DesignerJobs.field(navigation, "next")).doClick(); return null; });
        labelsAt(1);
        assertFalse(((JLabel)labels.elementAt(0)).getFont().isBold());
        assertSame(icons[0], ((JLabel)labels.elementAt(0)).getIcon());
        DesignerJobs.edt(() -> { ((AbstractButton)DesignerJobs.field(navigation, "cancel")).doClick(); return null; });
        // Cancel ends the installer; join waits up to 10 s before the loader is closed.
        installer.join(10000);
        loader.close();
    }
}
