package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.RFileFolderPathChk;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.rules.FileFolderPathChk;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file/folder path rule card, shown in the Install tab's Rules tab for a file: This Install
 * Path, the checks and the choices they enable, kept through Save and reopening, and the rule as
 * the installer evaluates it (Xvfb).
 */
class FileFolderPathRuleCardTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void theCardEditsTheRule(@TempDir File dir) throws Exception {
        // The card and the designer window are Swing components, so without a display the test is
        // skipped rather than failed.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TActions tab = (TActions)DesignerJobs.field(window, "installActions");
            DesignerJobs.showTab(tab);
            GhostDirectory installDir = window.installer.getGhostDirectory(MagicFolder.get(155));
            // The rule goes on the folder's last child, which is cast to FileAction below, so that
            // child must be a file.
            InstallPiece file = installDir.getVisualChildAt(installDir.getNumberVisualChildren() - 1);
            // Selecting the file first makes the Rules tab act on it. Both steps touch Swing
            // state, so they run on the event thread.
            DesignerJobs.edt(() -> { tab.reloadSelection(file); tab.rulesPanel.addRuleByClass(FileFolderPathChk.class.getName()); return null; });
            // The rule just added is taken as the last of the file's rules.
            FileFolderPathChk rule = (FileFolderPathChk)file.getRules().lastElement();
            RFileFolderPathChk card = (RFileFolderPathChk)MoreActionCardsTest.cardOf(rule);

            DesignerJobs.edt(() -> {
                // This fills the rule and the path field with the file's own classpath, which the
                // assertions after this block compare against.
                card.useInstallPathButton.doClick();
                // a new rule checks that the path exists; without that check there is no choice
                card.checkExistsBox.doClick();
                assertFalse(card.existsRadio.isEnabled());
                card.checkExistsBox.doClick();
                // the file and folder choice waits for "already exists"
                card.notExistsRadio.doClick();
                assertFalse(card.checkIsFileFolderBox.isEnabled());
                card.existsRadio.doClick();
                card.checkIsFileFolderBox.doClick();
                card.folderRadio.doClick();
                // The writeable choice stays disabled until the read/write check is ticked.
                assertFalse(card.writeableBox.isEnabled());
                card.checkReadWriteBox.doClick();
                card.writeableBox.doClick();
                return null;
            });
            assertEquals(((FileAction)file).getClasspath(true), rule.getPath());
            assertEquals(((FileAction)file).getClasspath(true), DesignerJobs.edt(() -> card.pathField.getText()));
            // Typing a real, existing temp folder replaces the install path, so evaluate() below
            // checks a directory that is there and can be written.
            DesignerJobs.edt(() -> { RulesTabTest.type(card.pathField, dir.getPath()); return null; });

            // Everything after this reads the reopened project, so each setting asserted here has
            // gone through Save and loading.
            Installer reopened = DesignerJobs.saveAndReopen(window);
            GhostDirectory dir2 = reopened.getGhostDirectory(MagicFolder.get(155));
            FileFolderPathChk saved = (FileFolderPathChk)dir2.getVisualChildAt(dir2.getNumberVisualChildren() - 1).getRules().lastElement();
            assertEquals(dir.getPath(), saved.getPath());
            assertTrue(saved.getCheckExists() && saved.getExists());
            assertTrue(saved.getCheckIsFileFolder());
            assertFalse(saved.getIsFile());
            assertTrue(saved.getCheckReadWrite() && saved.getIsReadable());
            assertFalse(saved.getIsWriteable());
            // the folder exists and can be written: "not writeable" fails, "writeable" passes, "a file" fails
            assertFalse(saved.evaluate());
            saved.setIsWriteable(true);
            assertTrue(saved.evaluate());
            saved.setIsFile(true);
            assertFalse(saved.evaluate());
        } finally {
            window.dispose();
        }
    }
}
