/*
 * Adds each listed action to the Install tab and each listed panel to the Pre-Install tab of a
 * designer window opened on a saved project. For each one it types "edited <property>" into the
 * named field of its card and checks the piece's getter. The Execute Target File card also picks
 * the MakeExecutable added earlier through the chooser dialog and gets a label. The Show Dialog
 * card's preview is checked for the typed title. After Save and reopen, every listed piece is
 * found again by simple class name and its property is checked. MakeExecutable must stay ahead of
 * ExecFile in ACTIONS, or the chooser has no MakeExecutable to select.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.AExecFile;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GraphicsEnvironment;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each action card, shown for its action in the Install or Pre-Install tab, edits its action (the
 * Execute Target File card also chooses its target); the edit survives Save and reopening (Xvfb).
 */
class ActionCardsTest {

    /** action class, card class, the card's field, the action's property (Install tab). */
    static final String[][] ACTIONS = {
        {"MakeExecutable", "AMakeExecutable", "executableGeneralPanel.destinationNameField", "destinationName"},
        {"ExecFile", "AExecFile", "argumentsField", "commandLineArgs"},
        {"InstallNTService", "AInstallNTService", "serviceNameField", "serviceName"},
        {"MakeRegEntry", "AMakeRegEntry", "registryKeyField", "key"},
        {"ShowDialogAction", "AShowDialogAction", "titleField", "title"},
        {"InstallUninstaller", "AInstallUninstaller", "generalPanel.destinationNameField", "destinationName"},
    };

    /** the same for panels (Pre-Install tab). */
    static final String[][] PANELS = {
        {"LicenseAgrAction", "ALicenseAgrAction", "titleField", "title"},
        {"InstallSummary", "AInstallSummary", "titleField", "title"},
        {"ShortcutLocAction", "AShortcutLocAction", "macTitleField", "macTitle"},
        {"InstallSummaryConsole", "AInstallSummaryConsole", "titleField", "title"},
        {"ShortcutLocActionConsole", "AShortcutLocActionConsole", "unixTitleField", "unixTitle"},
    };

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void eachCardEditsItsActionAndTheEditIsSaved(@TempDir File dir) throws Exception {
        // On a headless machine the test is skipped rather than failed.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // Opens a window on a project that StartCommandLineTest saves into the temporary
        // directory.
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TActions install = (TActions)DesignerJobs.field(window, "installActions");
            DesignerJobs.showTab(install);
            for (String[] job : ACTIONS) {
                // Column 0 names a class in the actions package that needs a public no-argument
                // constructor; a missing class makes Class.forName throw and fails the test.
                InstallPiece action = (InstallPiece)Class.forName("com.zerog.ia.installer.actions." + job[0]).getConstructor().newInstance();
                // Runs on the event thread; reloadSelection shows the new action's card so that
                // edit can find it.
                DesignerJobs.edt(() -> { install.actionsContainer.addAction(action); install.reloadSelection(action); return null; });
                edit(job, action);
                // Only the ExecFile row takes this branch, after its arguments field has been
                // edited.
                if (job[1].equals("AExecFile")) {
                    // Choose Target... takes the launcher added before it from the chooser; then a label
                    Object card = InstallTabTest.find(AExecFile.class);
                    MoreActionCardsTest.press(card, "chooseTargetButton");
                    ActionChooserDialog chooser = (ActionChooserDialog)InstallTabTest.find(ActionChooserDialog.class);
                    DesignerJobs.edt(() -> {
                        JTree tree = chooser.actionTree;
                        // getRowCount is read again on each pass, and expanding row r inserts its
                        // children after it, so nested rows are visited in the same loop; if
                        // several MakeExecutable rows exist, the last one stays selected.
                        for (int r = 0; r < tree.getRowCount(); r++) {
                            tree.expandRow(r);
                            if (tree.getPathForRow(r).getLastPathComponent() instanceof MakeExecutable) tree.setSelectionRow(r);
                        }
                        return null;
                    });
                    // Queued with invokeLater, so the test thread does not wait for the click and
                    // goes on to poll the action instead.
                    javax.swing.SwingUtilities.invokeLater(chooser.okButton::doClick);
                    // Polls until the dialog's OK has set the ExecFile's target.
                    InstallTabTest.waitFor(() -> ((ExecFile)action).getTargetAction() instanceof MakeExecutable);
                    DesignerJobs.edt(() -> { RulesTabTest.type((JTextComponent)DesignerJobs.field(card, "labelField"), "Say hello"); return null; });
                }
                if (job[1].equals("AShowDialogAction")) {
                    // the card's preview shows the dialog with the action's title
                    Object card = InstallTabTest.find(Class.forName("com.zerog.ia.designer.customizers." + job[1]));
                    javax.swing.SwingUtilities.invokeLater(() -> ((javax.swing.AbstractButton)DesignerJobs.fieldQuietly(card, "previewButton")).doClick());
                    // Waits for the preview AlertDialog; its title must equal the text typed into
                    // titleField by edit.
                    AlertDialog preview = DesignerJobsTest.await(AlertDialog.class);
                    assertEquals("edited title", preview.getTitle());
                    // The preview is hidden before the loop moves to the next card.
                    DesignerJobs.edt(() -> { preview.setVisible(false); return null; });
                }
            }
            TPreActions pre = (TPreActions)DesignerJobs.field(window, "preActions");
            DesignerJobs.showTab(pre);
            for (String[] job : PANELS) {
                InstallPiece panel = (InstallPiece)Class.forName("com.zerog.ia.installer.actions." + job[0]).getConstructor().newInstance();
                // reselect shows the inserted panel's card, so that edit finds it just as the
                // Install tab loop does.
                DesignerJobs.edt(() -> { pre.insertAction(null, panel); pre.reselect(panel); return null; });
                edit(job, panel);
            }

            Installer reopened = DesignerJobs.saveAndReopen(window);
            // A copy of the pre-install actions, so appending the install directory's children
            // does not change the collection the installer returned.
            Vector pieces = new Vector(reopened.getPreInstallActions());
            GhostDirectory installDir = reopened.getGhostDirectory(MagicFolder.get(155));
            // The install directory's visual children are appended after the pre-install actions.
            for (int i = 0; i < installDir.getNumberVisualChildren(); i++) pieces.add(installDir.getVisualChildAt(i));
            ExecFile savedExec = (ExecFile)MoreActionCardsTest.find(installDir, ExecFile.class);
            // assertSame requires that the reopened ExecFile points at the very MakeExecutable
            // object in the same directory, not an equal copy.
            assertSame(MoreActionCardsTest.find(installDir, MakeExecutable.class), savedExec.getTargetAction());
            assertEquals("Say hello", savedExec.getUserLabel());
            for (String[][] jobs : new String[][][] {ACTIONS, PANELS}) {
                for (String[] job : jobs) {
                    Object saved = null;
                    // Keeps the first piece whose simple class name matches column 0; pre-install
                    // entries come before install-directory children.
                    for (Object p : pieces) if (saved == null && p.getClass().getSimpleName().equals(job[0])) saved = p;
                    assertNotNull(saved, job[0] + " not saved");
                    // The failure message names the action class, so a failing row can be told
                    // apart.
                    assertEquals("edited " + job[3], read(saved, job[3]), job[0]);
                }
            }
        } finally {
            window.dispose();
        }
    }

    /** Types into the card's field as a user does and checks that the action took it. */
    private static void edit(String[] job, InstallPiece piece) throws Exception {
        // The card class comes from column 1 in the customizers package; find looks for the card
        // that is showing.
        Object card = InstallTabTest.find(Class.forName("com.zerog.ia.designer.customizers." + job[1]));
        DesignerJobs.edt(() -> {
            Object field = card;
            // Column 2 may be a dotted path: "executableGeneralPanel.destinationNameField" reads
            // the panel field from the card, then the text field inside it.
            for (String name : job[2].split("\\.")) field = DesignerJobs.field(field, name);
            // The typed text is "edited " plus the property name, for example "edited
            // destinationName".
            RulesTabTest.type((JTextComponent)field, "edited " + job[3]);
            return null;
        });
        // Checked straight after typing, so the card must pass the edit to its action before any
        // Save.
        assertEquals("edited " + job[3], read(piece, job[3]), job[1]);
    }

    private static Object read(Object bean, String property) throws Exception {
        // The getter name is built from the property name, so "title" gives "getTitle". The
        // write-method name is null, so only a getter is needed and properties without a setter
        // still work.
        return new PropertyDescriptor(property, bean.getClass(), "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1), null).getReadMethod().invoke(bean);
    }
}
