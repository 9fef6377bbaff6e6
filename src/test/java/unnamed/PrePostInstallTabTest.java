/*
 * Exercises the Add, Move Up and Remove buttons of the pre-install and post-install tabs and
 * checks that the resulting action lists survive a save and reopen. job drives one tab through the
 * action chooser dialog and returns the first item it added. lead reads the tab's selected tree
 * node by reflection. names reduces an action list to class names, so the lists from before and
 * after reopening can be compared.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.Installer;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Pre-Install and Post-Install tabs' Add, Up, Remove in the designer window opened from the start (Xvfb). */
class PrePostInstallTabTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void addMoveAndRemovePanelsAndActionsReachTheSavedProject(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesignerFrame window = DesignerJobs.open(StartCommandLineTest.savedProject(dir));
        try {
            // Each job gets the installer's live vector, so its size and order change as the tab
            // edits it.
            Object added = job(window, "preActions", "canBePreAction", window.installer.getPreInstallActions());
            Object addedPost = job(window, "postActions", "canBePostAction", window.installer.getPostInstallActions());
            Installer reopened = DesignerJobs.saveAndReopen(window);
            // Compared by class names, since the reopened installer holds new objects.
            assertEquals(names(window.installer.getPreInstallActions()), names(reopened.getPreInstallActions()));
            assertEquals(names(window.installer.getPostInstallActions()), names(reopened.getPostInstallActions()));
            assertTrue(names(reopened.getPreInstallActions()).contains(added.getClass().getName()));
            assertTrue(names(reopened.getPostInstallActions()).contains(addedPost.getClass().getName()));
        } finally {
            window.dispose();
        }
    }

    /** Adds the chooser's first offer after the selection, moves it up, then adds and removes a second one. */
    private static Object job(DesignerFrame window, String tabName, String gate, Vector actions) throws Exception {
        TaskCustomizer tab = (TaskCustomizer)DesignerJobs.field(window, tabName);
        DesignerJobs.showTab(tab);
        Object panel = DesignerJobs.field(tab, "propertiesPanel");
        // before is the size on entry; the waits below count additions relative to it.
        int before = actions.size();
        InstallTabTest.click(tab, "addButton");
        ActionDialog chooser = (ActionDialog)InstallTabTest.find(ActionDialog.class);
        JList list = null;
        // The chooser may hold up to three lists, and a null field is skipped. Every class offered
        // in any of them must answer true to the tab's static gate method (canBePreAction or
        // canBePostAction). The first non-empty list is the one used for adding.
        for (String name : new String[] {"actionList", "panelList", "consoleList"}) {
            JList l = (JList)DesignerJobs.field(chooser, name);
            if (l == null) continue;
            ListModel model = l.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                Class c = (Class)model.getElementAt(i);
                assertEquals(Boolean.TRUE, c.getMethod(gate).invoke(null), c.getName());
            }
            if (list == null && model.getSize() > 0) list = l;
        }
        JList offered = list;
        Object addButton = DesignerJobs.field(chooser, "addButton");
        // The chooser's own actionPerformed is called with its add button as the source, which
        // triggers the add for the selected offer.
        DesignerJobs.edt(() -> { offered.setSelectedIndex(0); chooser.actionPerformed(new ActionEvent(addButton, ActionEvent.ACTION_PERFORMED, "")); return null; });
        InstallTabTest.waitFor(() -> actions.size() == before + 1);
        // The item just added is expected to be the tree's lead selection.
        Object first = lead(tab);
        assertTrue(actions.contains(first));
        int at = actions.indexOf(first);
        // The dirty flag is cleared first so the check after Move Up proves the move itself marked
        // the project changed.
        window.installer.setSaveDirty(false);
        InstallTabTest.click(tab, "moveUpButton");
        // Math.max keeps the expected index at 0 when the item was already first: at = 0 stays 0,
        // while at = 3 becomes 2.
        InstallTabTest.waitFor(() -> actions.indexOf(first) == Math.max(0, at - 1));
        assertTrue(window.installer.getSaveDirty(), tabName);

        // The second add takes the list's last offer and closes the chooser; Remove on that new
        // selection then brings the size back to before + 1.
        DesignerJobs.edt(() -> { offered.setSelectedIndex(offered.getModel().getSize() - 1); chooser.actionPerformed(new ActionEvent(addButton, ActionEvent.ACTION_PERFORMED, "")); chooser.closeDialog(); return null; });
        InstallTabTest.waitFor(() -> actions.size() == before + 2);
        Object second = lead(tab);
        InstallTabTest.click(tab, "removeButton");
        InstallTabTest.waitFor(() -> actions.size() == before + 1 && !actions.contains(second));
        return first;
    }

    private static Object lead(TaskCustomizer tab) throws Exception {
        // Tabs expose their tree as getTree or getTreeView. Each method is tried in turn, a
        // missing one falls through to the next, and null is returned if neither exists.
        return DesignerJobs.edt(() -> {
            for (String m : new String[] {"getTree", "getTreeView"}) {
                try {
                    Object tree = tab.getClass().getMethod(m).invoke(tab);
                    return tree.getClass().getMethod("getLeadSelectedNode").invoke(tree);
                } catch (NoSuchMethodException e) {
                }
            }
            return null;
        });
    }

    private static Vector names(Vector actions) {
        Vector names = new Vector();
        for (Object a : actions) names.add(a.getClass().getName());
        return names;
    }
}
