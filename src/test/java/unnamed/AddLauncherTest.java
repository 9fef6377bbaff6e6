/*
 * Compiles a one-class Hello with a main method into dir/files and adds the class file to the
 * install directory of an opened designer window. It then drives Add Launcher: it answers the
 * prompt with its default button, picks the first main class found, which must be Hello, and waits
 * for the wizard's launcher. It checks the launcher's main class, its parent and the target of the
 * wizard's shortcut. Finally it saves, reopens and reads the launcher's main class again.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Add Launcher in the Install tab: the main classes found in the added classes, one chosen, a launcher and its shortcut made (Xvfb). */
class AddLauncherTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void addLauncherFindsTheMainClassAndMakesLauncherAndShortcut(@TempDir File dir) throws Exception {
        // Skipped rather than failed where no display is available.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File project = StartCommandLineTest.savedProject(dir);
        File source = new File(dir, "Hello.java");
        Files.writeString(source.toPath(), "public class Hello { public static void main(String[] a) { } }");
        // A return of 0 means the compile succeeded; -d writes Hello.class under dir/files, the
        // path added below.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", new File(dir, "files").getPath(), source.getPath()));
        DesignerFrame window = DesignerJobs.open(project);
        try {
            TActions tab = (TActions)DesignerJobs.field(window, "installActions");
            DesignerJobs.showTab(tab);
            GhostDirectory installDir = window.installer.getGhostDirectory(MagicFolder.get(155));
            DesignerJobs.edt(() -> {
                // The install directory is selected first, since the test expects the added file
                // and the launcher to land there.
                tab.reloadSelection(installDir);
                Vector files = new Vector();
                files.add(new File(dir, "files/Hello.class"));
                // addFiles takes an Enumeration, which here holds the one compiled class file.
                tab.actionsContainer.addFiles(files.elements(), true);
                return null;
            });

            InstallTabTest.click(tab, "addLauncherButton");
            // "Automatically find main classes?": yes
            AlertDialog ask = (AlertDialog)InstallTabTest.find(AlertDialog.class);
            DesignerJobs.edt(() -> { ((AbstractButton)DesignerJobs.field(ask, "defaultButton")).doClick(); return null; });
            ListChooserDialog found = (ListChooserDialog)InstallTabTest.find(ListChooserDialog.class);
            DesignerJobs.edt(() -> {
                // Item 0 of the found list must be Hello, the only class compiled above.
                assertEquals("Hello", found.list.getItemAt(0));
                found.list.selectIndex(0);
                found.okButton.doClick();
                return null;
            });
            // The launcher appears only after OK has been handled, so the test polls until
            // getWizardME returns it.
            InstallTabTest.waitFor(() -> window.installer.getWizardME() != null);
            MakeExecutable launcher = window.installer.getWizardME();
            assertEquals("Hello", launcher.getPropertyValue("lax.main.class"));
            assertSame(installDir, launcher.getVisualParent());
            // The shortcut made in the same step must point at this launcher object.
            assertSame(launcher, window.installer.getWizardSC().getTargetAction());

            Installer reopened = DesignerJobs.saveAndReopen(window);
            GhostDirectory dir2 = reopened.getGhostDirectory(MagicFolder.get(155));
            MakeExecutable saved = null;
            // Keeps the last MakeExecutable among the reopened directory's children.
            for (int i = 0; i < dir2.getNumberVisualChildren(); i++) {
                if (dir2.getVisualChildAt(i) instanceof MakeExecutable) saved = (MakeExecutable)dir2.getVisualChildAt(i);
            }
            assertNotNull(saved);
            // The main class must survive Save and reopen, not just hold in the open window.
            assertEquals("Hello", saved.getPropertyValue("lax.main.class"));
        } finally {
            window.dispose();
        }
    }
}
