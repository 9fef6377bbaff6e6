/*
 * Checks that the button on the window's powerUpdate tab hands a page address to the browser
 * launcher. A shell script, named by the browser.command system property, writes its first
 * argument into a file. The test clicks openButton on the event thread, waits until that file has
 * content and compares the trimmed content with the expected address.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The PowerUpdate tab's button opens its page through the browser launcher (Xvfb; a script stands in for the browser). */
class PowerUpdateButtonTest {

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void theButtonOpensThePowerUpdatePage(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        Assumptions.assumeTrue(new File("/bin/sh").canExecute(), "needs /bin/sh");
        File opened = new File(dir, "opened.txt");
        File browser = new File(dir, "browser.sh");
        // The script writes $1, the address it receives, into opened.txt; the single quotes keep a
        // temporary path with spaces in one piece.
        Files.writeString(browser.toPath(), "#!/bin/sh\necho \"$1\" > '" + opened.getPath() + "'\n");
        assertTrue(browser.setExecutable(true));
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        // The property is set once the window is open and cleared in finally, so it does not reach
        // later tests in the same JVM.
        System.setProperty("browser.command", browser.getPath());
        try {
            TaskCustomizer tab = (TaskCustomizer)DesignerJobs.field(window, "powerUpdate");
            DesignerJobs.showTab(tab);
            DesignerJobs.edt(() -> { ((AbstractButton)DesignerJobs.field(tab, "openButton")).doClick(); return null; });
            // Running the script is a separate process, so the test polls for the file rather than
            // reading it right after the click.
            InstallTabTest.waitFor(() -> opened.length() > 0);
            // trim drops the newline that echo appends.
            assertEquals("http://www.update-service.example", Files.readString(opened.toPath()).trim());
        } finally {
            System.clearProperty("browser.command");
            window.dispose();
        }
    }
}
