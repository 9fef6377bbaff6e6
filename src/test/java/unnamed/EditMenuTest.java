/*
 * Drives the designer's Edit menu items against a project opened in the designer window, checking
 * that each item's enabled state follows the current tab, the selection and the held piece, and
 * that the edits survive saving and reopening. Items are fired through choose, which sends their
 * action command to the window's menu listener on the event thread. Results are polled with
 * InstallTabTest.waitFor because the edits show up only after the event thread has handled them.
 * select and selectFirst set the tree selection that the menu state depends on. listJob runs one
 * copy, paste, cut and clear sequence on an action-list tab and returns the starting count that
 * the final reopen checks build on.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GraphicsEnvironment;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Edit menu's Cut, Copy, Paste and Clear through the Install, Pre-Install and Post-Install tabs (Xvfb). */
class EditMenuTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void cutCopyPasteAndClearThroughTheActionTabsReachTheSavedProject(@TempDir File dir) throws Exception {
        // The test is skipped, not failed, on a headless JVM.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // the project's install folder holds the default pieces, readme.txt and an Execute File
        File project = StartCommandLineTest.savedProject(dir);
        // The ExecFile is written into the saved project before the designer opens it, so the
        // window starts with it as the last child of that folder, right after readme.txt.
        Installer made = ZeroGProjectHandler.loadInstaller(null, project, null, false);
        made.getGhostDirectory(MagicFolder.get(155)).addVisualChild(new ExecFile());
        ZeroGProjectHandler.write(made, project);
        DesignerFrame window = DesignerJobs.open(project);
        try {
            // The same four MenuItem objects are checked in every tab below, so their enabled
            // flags are expected to follow the current tab and selection.
            MenuItem cut = DesignerFrame.getCutItem(window), copy = DesignerFrame.getCopyItem(window);
            MenuItem paste = DesignerFrame.getPasteItem(window), clear = DesignerFrame.getClearItem(window);

            // Install tab: a magic folder can be neither cut nor copied; the file can
            TActions install = (TActions)DesignerJobs.field(window, "installActions");
            DesignerJobs.showTab(install);
            GhostDirectory folder = window.installer.getGhostDirectory(MagicFolder.get(155));
            // files is the child count before any edit; with the ExecFile last, the InstallFile
            // sits at files - 2 and the ExecFile at files - 1, so 5 children put them at indexes 3
            // and 4.
            int files = folder.getNumberVisualChildren();
            InstallPiece file = folder.getVisualChildAt(files - 2), exec = folder.getVisualChildAt(files - 1);
            assertTrue(file instanceof InstallFile && exec instanceof ExecFile);
            select(install, folder);
            assertFalse(cut.isEnabled() || copy.isEnabled() || paste.isEnabled());
            select(install, file);
            assertTrue(cut.isEnabled() && copy.isEnabled() && clear.isEnabled());
            assertFalse(paste.isEnabled(), "nothing held yet");
            // Copy only turns Paste on. Pasting with the file selected inserts the copy right
            // after it: the folder grows by one, the copy takes index files - 1 and the ExecFile
            // moves to index files.
            choose(window, copy);
            InstallTabTest.waitFor(() -> paste.isEnabled());
            choose(window, paste);
            InstallTabTest.waitFor(() -> folder.getNumberVisualChildren() == files + 1);
            InstallPiece pasted = folder.getVisualChildAt(files - 1);
            assertNotSame(file, pasted);
            assertEquals("readme.txt", ((InstallFile)pasted).getDestinationName());
            assertSame(pasted, DesignerJobs.edt(() -> install.getTree().getLeadSelectedNode()), "the pasted piece is selected");
            // Clear acts on the pasted piece, which paste left selected, and brings the count back
            // to files.
            choose(window, clear);
            InstallTabTest.waitFor(() -> folder.getNumberVisualChildren() == files && !folder.visualChildren.contains(pasted));
            select(install, exec);
            // Cut takes the ExecFile out of the folder (files - 1 children) and holds it in
            // window.copiedPiece for a later paste.
            choose(window, cut);
            InstallTabTest.waitFor(() -> folder.getNumberVisualChildren() == files - 1 && window.copiedPiece == exec);
            // Execute File cannot be a pre-install action: Paste stays off in that tab
            TaskCustomizer pre = (TaskCustomizer)DesignerJobs.field(window, "preActions");
            DesignerJobs.showTab(pre);
            Vector preActions = window.installer.getPreInstallActions();
            // Cut turning on shows that the Pre-Install tab now drives the menu state, so the
            // Paste check that follows reads that tab's state.
            InstallTabTest.waitFor(() -> cut.isEnabled());
            assertFalse(paste.isEnabled());
            DesignerJobs.showTab(install);
            // Back in the Install tab with the file selected, pasting the held ExecFile puts it
            // after the file, so the folder is back at files children with the ExecFile last.
            select(install, file);
            assertTrue(paste.isEnabled());
            choose(window, paste);
            InstallTabTest.waitFor(() -> folder.getNumberVisualChildren() == files && folder.getVisualChildAt(files - 1) == exec);

            // Pre-Install and Post-Install: copy the first action, paste it after itself, cut and clear
            int pre0 = listJob(window, pre, preActions, cut, copy, paste, clear);
            TaskCustomizer post = (TaskCustomizer)DesignerJobs.field(window, "postActions");
            Vector postActions = window.installer.getPostInstallActions();
            int post0 = listJob(window, post, postActions, cut, copy, paste, clear);

            // These checks read the project back from disk, so they see only what the save wrote.
            Installer reopened = DesignerJobs.saveAndReopen(window);
            GhostDirectory folder2 = reopened.getGhostDirectory(MagicFolder.get(155));
            assertEquals(files, folder2.getNumberVisualChildren());
            assertTrue(folder2.getVisualChildAt(files - 1) instanceof ExecFile);
            assertEquals(pre0 + 1, reopened.getPreInstallActions().size());
            assertEquals(post0 + 1, reopened.getPostInstallActions().size());
            assertEquals(reopened.getPreInstallActions().elementAt(0).getClass(), reopened.getPreInstallActions().elementAt(1).getClass());
        } finally {
            // Disposing in finally closes the window even when an assertion fails.
            window.dispose();
        }
    }

    /** Copy and Paste add a copy after the first action; Cut and Paste move it back; Clear removes the other; returns the first count. */
    private static int listJob(DesignerFrame window, TaskCustomizer tab, Vector actions, MenuItem cut, MenuItem copy, MenuItem paste, MenuItem clear) throws Exception {
        DesignerJobs.showTab(tab);
        // before and first are taken before any edit; every later check compares positions 0 and 1
        // with them.
        int before = actions.size();
        Object first = actions.elementAt(0);
        selectFirst(tab);
        InstallTabTest.waitFor(() -> copy.isEnabled() && cut.isEnabled() && clear.isEnabled());
        choose(window, copy);
        InstallTabTest.waitFor(() -> paste.isEnabled());
        // Paste inserts after the selected first action, so the copy lands at index 1.
        choose(window, paste);
        InstallTabTest.waitFor(() -> actions.size() == before + 1);
        Object copied = actions.elementAt(1);
        assertNotSame(first, copied);
        assertSame(first.getClass(), copied.getClass());
        selectFirst(tab);
        // Cutting row 0 removes the original, so the copy slides up to index 0 and the list is
        // back to its old size.
        choose(window, cut);
        InstallTabTest.waitFor(() -> actions.size() == before && actions.elementAt(0) == copied);
        selectFirst(tab);
        InstallTabTest.waitFor(() -> paste.isEnabled());
        // The original is pasted after the selected copy, giving the order copy, original.
        choose(window, paste);
        InstallTabTest.waitFor(() -> actions.size() == before + 1 && actions.elementAt(1) == first);
        // one paste only: the piece is handed out once
        assertFalse(paste.isEnabled());
        selectFirst(tab);
        // Clear removes the copy in row 0, leaving the original first and the size at before.
        choose(window, clear);
        InstallTabTest.waitFor(() -> actions.size() == before && actions.elementAt(0) == first);
        // A final copy and paste leave the list one longer, which is the count the reopen checks
        // expect.
        choose(window, copy);
        InstallTabTest.waitFor(() -> paste.isEnabled());
        choose(window, paste);
        InstallTabTest.waitFor(() -> actions.size() == before + 1);
        return before;
    }

    /**
     * On the event thread, builds the tree path to piece from the InstallTreeModel, expands its
     * parent so the row is visible and selects it; the tree must report the piece as its lead
     * selection afterwards.
     */
    static void select(TActions tab, InstallPiece piece) throws Exception {
        DesignerJobs.edt(() -> {
            javax.swing.tree.TreePath path = ((InstallTreeModel)tab.getTree().getModel()).getPathTo(piece);
            tab.getTree().expandPath(path.getParentPath());
            tab.getTree().setSelectionPath(path);
            return null;
        });
        assertSame(piece, DesignerJobs.edt(() -> tab.getTree().getLeadSelectedNode()));
    }

    /**
     * Tabs reach their tree through getTree or getTreeView; each name is tried by reflection, and
     * the first one found gets row 0 selected. If neither exists nothing is selected, and the
     * caller's later waitFor is what fails.
     */
    private static void selectFirst(TaskCustomizer tab) throws Exception {
        DesignerJobs.edt(() -> {
            for (String m : new String[] {"getTree", "getTreeView"}) {
                try {
                    Object tree = tab.getClass().getMethod(m).invoke(tab);
                    tree.getClass().getMethod("setSelectionRow", int.class).invoke(tree, 0);
                    return null;
                } catch (NoSuchMethodException e) {
                }
            }
            return null;
        });
    }

    /** Chooses the Edit menu item as the menu does: its action command reaches the window's menu listener. */
    private static void choose(DesignerFrame window, MenuItem item) throws Exception {
        // A disabled item fails here with its label instead of being sent to the listener.
        assertTrue(item.isEnabled(), item.getLabel() + " is off");
        DesignerJobs.edt(() -> { window.menuListener.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())); return null; });
    }
}
