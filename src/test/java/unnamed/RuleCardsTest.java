/*
 * Drives four rule cards in the designer's Install tab against a saved demo project and checks
 * that each edit reaches its rule and survives a save and reopen. The test opens the project
 * window, shows the install actions tab and selects the last visual child of the install folder,
 * so every rule added through the rules panel attaches to that piece. Rules are added in a fixed
 * order and read back by position 0 to 3, so adding or reordering cards shifts those indexes.
 * Swing work runs through DesignerJobs.edt, while modal dialogs are opened with invokeLater so the
 * test thread can find and drive them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.RCompareRegExpression;
import com.zerog.ia.designer.customizers.RFileChk;
import com.zerog.ia.designer.customizers.RLocaleChk;
import com.zerog.ia.designer.customizers.RPlatformChk;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.rules.CompareRegExpression;
import com.zerog.ia.installer.rules.FileChk;
import com.zerog.ia.installer.rules.LocaleChk;
import com.zerog.ia.installer.rules.PlatformChk;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Each rule card, shown in the Install tab's Rules tab, edits its rule; the edit survives Save and reopening (Xvfb). */
class RuleCardsTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void eachRuleCardEditsItsRule(@TempDir File dir) throws Exception {
        // Skips rather than fails when no display exists, since the designer frame and its modal
        // dialogs need a screen.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            TActions tab = (TActions)DesignerJobs.field(window, "installActions");
            DesignerJobs.showTab(tab);
            GhostDirectory installDir = window.installer.getGhostDirectory(MagicFolder.get(155));
            // The last visual child is the readme.txt file savedProject added; reloading the
            // selection on it makes the rules panel edit that piece's rules.
            InstallPiece file = installDir.getVisualChildAt(installDir.getNumberVisualChildren() - 1);
            DesignerJobs.edt(() -> { tab.reloadSelection(file); return null; });
            RulesPanel rules = tab.rulesPanel;

            // Compare Regular Expression: an invalid expression is shown as such while typing
            DesignerJobs.edt(() -> { rules.addRuleByClass(CompareRegExpression.class.getName()); return null; });
            RCompareRegExpression regex = (RCompareRegExpression)InstallTabTest.find(RCompareRegExpression.class);
            JTextComponent regexField = (JTextComponent)DesignerJobs.field(regex, "regexField");
            // "([a-z" has an unclosed group and bracket, so it is not a valid regular expression
            // and the field must turn red while typed.
            DesignerJobs.edt(() -> { RulesTabTest.type(regexField, "([a-z"); return null; });
            assertEquals(Color.red, regexField.getForeground());
            // The valid pattern must clear the red, and it is also the operand checked after the
            // save.
            DesignerJobs.edt(() -> { RulesTabTest.type(regexField, "[a-z]+"); return null; });
            assertNotEquals(Color.red, regexField.getForeground());

            // File check: the second choice sets "true if the file exists"
            DesignerJobs.edt(() -> { rules.addRuleByClass(FileChk.class.getName()); return null; });
            RFileChk fileCard = (RFileChk)InstallTabTest.find(RFileChk.class);
            // doClick fires the radio's action, so the card sees the choice exactly as from a user
            // click.
            DesignerJobs.edt(() -> { ((AbstractButton)DesignerJobs.field(fileCard, "existsRadio")).doClick(); return null; });

            // Locale check: the selected locales
            DesignerJobs.edt(() -> { rules.addRuleByClass(LocaleChk.class.getName()); return null; });
            RLocaleChk localeCard = (RLocaleChk)InstallTabTest.find(RLocaleChk.class);
            // chosen keeps how many locales ended up selected, so the later checks do not depend
            // on how many locales the list offers.
            int chosen = DesignerJobs.edt(() -> {
                ItemList locales = (ItemList)DesignerJobs.field(localeCard, "localeList");
                // setSelectedIndices fires no mouse event, so the click below is handed by hand to
                // every mouse listener of the inner list.
                locales.setSelectedIndices(new int[] {0, 1});
                // the list hears the click that made the selection
                java.awt.event.MouseEvent click = new java.awt.event.MouseEvent(locales.list, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false);
                for (java.awt.event.MouseListener l : locales.list.getMouseListeners()) l.mouseClicked(click);
                return locales.getSelectedIndices().length;
            });

            // Platform check: the first platform moves to "do not install on"
            DesignerJobs.edt(() -> { rules.addRuleByClass(PlatformChk.class.getName()); return null; });
            RPlatformChk platformCard = (RPlatformChk)InstallTabTest.find(RPlatformChk.class);
            // More Platforms: the modal dialog takes This Platform
            javax.swing.SwingUtilities.invokeLater(() -> platformCard.actionPerformed(new ActionEvent(platformCard.morePlatformsButton, ActionEvent.ACTION_PERFORMED, "")));
            // The dialog is a nested class, so it is named by its binary name with a dollar sign
            // and loaded through Class.forName.
            java.awt.Component add = InstallTabTest.find(Class.forName("com.zerog.ia.designer.customizers.RPlatformChk$PlatformDialog"));
            DesignerJobs.edt(() -> {
                ((AbstractButton)DesignerJobs.field(add, "thisPlatformButton")).doClick();
                ((AbstractButton)DesignerJobs.field(add, "okButton")).doClick();
                return null;
            });
            // waitFor polls until OK has put exactly one platform, the one This Platform took, in
            // the install-on list.
            InstallTabTest.waitFor(() -> platformCard.installOnList.getItemCount() == 1);
            // The name is read before the remove action moves it, then returned so the saved rule
            // can be checked for it.
            String moved = DesignerJobs.edt(() -> {
                platformCard.installOnList.selectIndex(0);
                String name = (String)platformCard.installOnList.getItemAt(0);
                platformCard.actionPerformed(new ActionEvent(platformCard.removeFromInstallButton, ActionEvent.ACTION_PERFORMED, ""));
                return name;
            });
            assertNotNull(moved);

            Vector edited = file.getRules();
            assertEquals("[a-z]+", ((CompareRegExpression)edited.elementAt(0)).getOperandTwo());
            assertTrue(((FileChk)edited.elementAt(1)).getTrueIfFileExistsOnTarget());
            assertTrue(chosen > 0);
            // The rule must hold as many locales as the list showed selected, for example two
            // after selecting indices 0 and 1.
            assertEquals(chosen, ((LocaleChk)edited.elementAt(2)).getLocales().size());
            assertTrue(((PlatformChk)edited.elementAt(3)).getDoNotInstallOnPlatformList().contains(moved));

            // The reopened installer holds new objects, so the file is found again by the same
            // folder and last-child path.
            Installer reopened = DesignerJobs.saveAndReopen(window);
            GhostDirectory dir2 = reopened.getGhostDirectory(MagicFolder.get(155));
            Vector saved = dir2.getVisualChildAt(dir2.getNumberVisualChildren() - 1).getRules();
            assertEquals("[a-z]+", ((CompareRegExpression)saved.elementAt(0)).getOperandTwo());
            assertTrue(((FileChk)saved.elementAt(1)).getTrueIfFileExistsOnTarget());
            assertEquals(((LocaleChk)edited.elementAt(2)).getLocales(), ((LocaleChk)saved.elementAt(2)).getLocales());
            assertTrue(((PlatformChk)saved.elementAt(3)).getDoNotInstallOnPlatformList().contains(moved));
            // Checks the platform was moved rather than copied: it is in the do-not-install list
            // and gone from the install-on list.
            assertFalse(((PlatformChk)saved.elementAt(3)).getInstallOnPlatformList().contains(moved));
        } finally {
            window.dispose();
        }
    }
}
