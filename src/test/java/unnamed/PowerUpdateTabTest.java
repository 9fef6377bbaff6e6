/*
 * Opens the designer, shows the powerUpdate tab and checks that its HTML pane receives a page
 * mentioning PowerUpdate. The page fills in after the tab is shown, so the test waits for a
 * non-empty document and then reads its text on the event thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The PowerUpdate tab shows the page the resource folder ships (Xvfb). */
class PowerUpdateTabTest {

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void thePageFromTheResourceFolderShows(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TaskCustomizer tab = (TaskCustomizer)DesignerJobs.field(window, "powerUpdate");
            DesignerJobs.showTab(tab);
            // editor is the JEditorPane inside the HtmlDisplayPane held in the tab's htmlPane
            // field.
            JEditorPane page = ((HtmlDisplayPane)DesignerJobs.field(tab, "htmlPane")).editor;
            InstallTabTest.waitFor(() -> page.getDocument().getLength() > 0);
            // The document is read on the event thread, where Swing changes it.
            String text = DesignerJobs.edt(() -> page.getDocument().getText(0, page.getDocument().getLength()));
            assertTrue(text.contains("PowerUpdate"), text);
        } finally {
            window.dispose();
        }
    }
}
