/*
 * Exercises the rules panel's add and remove path and the Compare Variable card on a saved demo
 * project. Add Rule opens a modal chooser, driven from the test thread after invokeLater, and
 * choosing Compare Variable puts one rule on the install folder's last file. The card's two
 * operand fields then edit that rule, and a save and reopen must keep both operands and the
 * operation. Remove Rule at the end must leave the file with no rules.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.RCompareVariable;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The rule chooser, Add Rule and Remove Rule and the Compare Variable card in the Install tab's Rules tab (Xvfb). */
class RulesTabTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void addRuleEditItsCardAndRemoveIt(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TActions tab = (TActions)DesignerJobs.field(window, "installActions");
            DesignerJobs.showTab(tab);
            GhostDirectory installDir = window.installer.getGhostDirectory(MagicFolder.get(155));
            InstallPiece file = installDir.getVisualChildAt(installDir.getNumberVisualChildren() - 1);
            DesignerJobs.edt(() -> { tab.reloadSelection(file); return null; });
            RulesPanel rules = tab.rulesPanel;

            // Add Rule: the modal chooser lists the rules; Compare Variable is chosen
            SwingUtilities.invokeLater(() -> rules.actionPerformed(new ActionEvent(DesignerJobs.fieldQuietly(rules, "addButton"), ActionEvent.ACTION_PERFORMED, "")));
            RuleChooserDialog chooser = (RuleChooserDialog)InstallTabTest.find(RuleChooserDialog.class);
            JList list = (JList)DesignerJobs.field(chooser, "ruleList");
            DesignerJobs.edt(() -> {
                // Each entry whose text contains CompareVariable is selected in turn, so the last
                // match wins; with no match the index stays -1 and the next check fails.
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    if (String.valueOf(list.getModel().getElementAt(i)).contains("CompareVariable")) list.setSelectedIndex(i);
                }
                assertTrue(list.getSelectedIndex() >= 0, "Compare Variable not offered");
                chooser.actionPerformed(new ActionEvent(DesignerJobs.field(chooser, "addButton"), ActionEvent.ACTION_PERFORMED, ""));
                return null;
            });
            // Polls until the chooser's add reaches the file, which must then hold exactly this
            // one rule at index 0.
            InstallTabTest.waitFor(() -> file.getRules().size() == 1);
            CompareVariable rule = (CompareVariable)file.getRules().elementAt(0);

            // its card edits it
            RCompareVariable card = (RCompareVariable)InstallTabTest.find(RCompareVariable.class);
            DesignerJobs.edt(() -> {
                // The rule's operands are read right after typing, so the card must update the
                // rule as the text changes, not on save.
                type((JTextComponent)DesignerJobs.field(card, "operandOneField"), "$USER_INSTALL_DIR$");
                type((JTextComponent)DesignerJobs.field(card, "operandTwoField"), "/opt/demo");
                return null;
            });
            assertEquals("$USER_INSTALL_DIR$", rule.getOperandOne());
            assertEquals("/opt/demo", rule.getOperandTwo());
            Installer reopened = DesignerJobs.saveAndReopen(window);
            GhostDirectory dir2 = reopened.getGhostDirectory(MagicFolder.get(155));
            // The reopened project holds new objects, so the rule is found again as rule 0 of the
            // same folder's last child.
            CompareVariable saved = (CompareVariable)dir2.getVisualChildAt(dir2.getNumberVisualChildren() - 1).getRules().elementAt(0);
            assertEquals("$USER_INSTALL_DIR$", saved.getOperandOne());
            assertEquals("/opt/demo", saved.getOperandTwo());
            // The operation was never edited, so its default must come back unchanged from the
            // saved file.
            assertEquals(rule.getOperation(), saved.getOperation());

            // Remove Rule
            DesignerJobs.edt(() -> { rules.actionPerformed(new ActionEvent(DesignerJobs.field(rules, "removeButton"), ActionEvent.ACTION_PERFORMED, "")); return null; });
            assertEquals(0, file.getRules().size());
        } finally {
            window.dispose();
        }
    }

    /** Replaces the field's text as typing does (setText does not notify). */
    static void type(JTextComponent field, String text) {
        // Selecting all first makes replaceSelection swap the whole text, so old text /tmp becomes
        // /opt/demo rather than having the new text inserted at the caret.
        field.selectAll();
        field.replaceSelection(text);
    }
}
