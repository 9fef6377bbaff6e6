/*
 * Opens one designer window for the whole class from a static temp project and shares it among
 * three tests, each limited to 90 s. One test checks that the Rules list draws a rule by its name.
 * Another checks that text typed in the launcher card reaches the action and is drawn in a colour
 * different from the field's background. The last checks that the add-action choosers of the
 * install, pre-install and post-install tabs offer none of five action classes. The window is
 * disposed after all tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.AMakeExecutable;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.Exec;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.rules.PlatformChk;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Rule names in the Rules list, typed text in a card, and what the action choosers offer, in one designer window (Xvfb). */
@Timeout(value = 90, unit = TimeUnit.SECONDS)
class DesignerNamesTest {
    /**
     * The temp folder is static so it lasts as long as the shared window that uses its project.
     */
    @TempDir
    static File dir;
    static DesignerFrame window;
    static TActions install;

    @BeforeAll
    static void open() throws Exception {
        // Failing this assumption in BeforeAll skips every test in the class.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        install = (TActions)DesignerJobs.field(window, "installActions");
    }

    @AfterAll
    static void close() {
        // window stays null when the assumption stopped setup before open.
        if (window != null) window.dispose();
    }

    @Test
    void theRulesListShowsEachRuleByName() throws Exception {
        DesignerJobs.showTab(install);
        GhostDirectory installDir = window.installer.getGhostDirectory(MagicFolder.get(155));
        // Selects the last child of the ghost directory, then adds a PlatformChk rule by class
        // name to that selection.
        DesignerJobs.edt(() -> { install.reloadSelection(installDir.getVisualChildAt(installDir.getNumberVisualChildren() - 1)); install.rulesPanel.addRuleByClass(PlatformChk.class.getName()); return null; });
        JList list = ((ItemList)DesignerJobs.field(install.rulesPanel, "ruleList")).list;
        // Row 0 is drawn through the list's own renderer, so the check sees the label text shown
        // to the user, not the rule object's toString.
        assertEquals("Check Platform", DesignerJobs.edt(() -> ((JLabel)list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false)).getText()));
    }

    @Test
    void typedTextStaysReadableInTheLauncherCard() throws Exception {
        DesignerJobs.showTab(install);
        MakeExecutable launcher = new MakeExecutable();
        // The new launcher is added and then selected so that its card is shown.
        DesignerJobs.edt(() -> { install.actionsContainer.addAction(launcher); install.reloadSelection(launcher); return null; });
        Object card = InstallTabTest.find(AMakeExecutable.class);
        JTextComponent name = (JTextComponent)DesignerJobs.field(DesignerJobs.field(card, "executableGeneralPanel"), "destinationNameField");
        DesignerJobs.edt(() -> { RulesTabTest.type(name, "MyApp"); return null; });
        assertEquals("MyApp", launcher.getDestinationName());
        // Foreground and background are compared by RGB value; equal values would hide the typed
        // text.
        assertNotEquals(name.getBackground().getRGB(), name.getForeground().getRGB(), "the typed name is drawn in the field's background colour");
    }

    @Test
    void theChoosersOfferNoActionThatCannotBeSetUp() throws Exception {
        // Each pair holds a tab's field name and the field name of its add button.
        for (String[] tab : new String[][] {{"installActions", "addActionButton"}, {"preActions", "addButton"}, {"postActions", "addButton"}}) {
            Object task = DesignerJobs.field(window, tab[0]);
            DesignerJobs.showTab((com.zerog.ia.designer.TaskCustomizer)task);
            InstallTabTest.click(task, tab[1]);
            ActionDialog chooser = (ActionDialog)InstallTabTest.find(ActionDialog.class);
            for (String name : new String[] {"actionList", "panelList", "consoleList"}) {
                JList l = (JList)DesignerJobs.field(chooser, name);
                // A list field left null in a chooser is skipped.
                for (int i = 0; l != null && i < l.getModel().getSize(); i++) {
                    Object offered = l.getModel().getElementAt(i);
                    // The lists hold Class objects, so each entry is compared by identity with the
                    // excluded action classes.
                    assertTrue(offered != Exec.class && offered != InstallDirectory.class && offered != InstallDirCont.class && offered != InstallFile.class && offered != CreateShortcut.class, tab[0] + " offers " + offered);
                }
            }
            // The chooser is closed, and the loop waits until it is gone before the next tab opens
            // its own.
            DesignerJobs.edt(() -> { chooser.closeDialog(); return null; });
            InstallTabTest.waitFor(() -> !chooser.isShowing());
        }
    }
}
