/*
 * Drives the Install tab's buttons in a designer window and checks that each edit reaches the
 * installer model and survives saving and reopening. click posts the tab's listener call to the
 * event queue and returns, which leaves the test thread free to answer the modal dialogs those
 * buttons open. find locates those dialogs among the showing windows, and waitFor polls a
 * condition on the event thread until the edit shows up. waitFor is also used by the Edit menu
 * tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.ActionsContainer;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Install tab's jobs in the designer window opened from the start (needs a display: Xvfb). */
class InstallTabTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void addFilesAddActionRemoveAndMoveReachTheSavedProject(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File project = StartCommandLineTest.savedProject(dir);
        File extra = new File(dir, "files/extra.txt");
        Files.writeString(extra.toPath(), "extra");
        DesignerFrame window = DesignerJobs.open(project);
        try {
            TActions tab = (TActions)DesignerJobs.field(window, "installActions");
            DesignerJobs.showTab(tab);
            Installer installer = window.installer;
            GhostDirectory installDir = installer.getGhostDirectory(MagicFolder.get(155));
            // Selecting the folder in both the tree and the tab makes it the place where added
            // pieces go.
            DesignerJobs.edt(() -> { tab.getTree().selectNode(installDir); tab.setSelectedPiece(installDir); return null; });

            // Add Files: the chooser is modal, so it is answered from this thread
            int before = installDir.getNumberVisualChildren();
            click(tab, "addFilesButton");
            // click has already returned, so find polls until the modal chooser is showing.
            MultiFileChooser chooser = (MultiFileChooser)find(MultiFileChooser.class);
            // The file goes straight into the chooser UI's selected-files model and the selection
            // is approved, with no browsing.
            DesignerJobs.edt(() -> { ((AddFilesChooserUI)chooser.getUI()).selectedFilesModel.addFile(extra); chooser.approveSelection(); return null; });
            waitFor(() -> installDir.getNumberVisualChildren() == before + 1);
            // The new file is appended, so it sits at the old count.
            InstallPiece file = installDir.getVisualChildAt(before);
            assertEquals("extra.txt", ((FileAction)file).getDestinationName());

            // Add Action: the chooser lists actions only; the chosen one goes after the selection
            click(tab, "addActionButton");
            ActionDialog actions = (ActionDialog)find(ActionDialog.class);
            JList list = (JList)DesignerJobs.field(actions, "actionList");
            // A null panelList shows that the dialog was built to offer actions only.
            assertNull(DesignerJobs.field(actions, "panelList"));
            // Finds ExecFile's row by comparing list elements with the class itself; -1 means it
            // is not offered.
            int exec = DesignerJobs.edt(() -> {
                for (int i = 0; i < list.getModel().getSize(); i++) if (list.getModel().getElementAt(i) == ExecFile.class) return i;
                return -1;
            });
            assertTrue(exec >= 0, "Execute File not offered");
            // Fires the dialog's own listener with the add button as source, then closes the
            // dialog.
            DesignerJobs.edt(() -> { list.setSelectedIndex(exec); actions.actionPerformed(new ActionEvent(DesignerJobs.field(actions, "addButton"), ActionEvent.ACTION_PERFORMED, "")); actions.closeDialog(); return null; });
            waitFor(() -> installDir.getNumberVisualChildren() == before + 2);
            InstallPiece action = installDir.getVisualChildAt(before + 1);
            assertTrue(action instanceof ExecFile);
            // The added action lands right after the selected file and becomes the selection,
            // which the Up move below acts on.
            assertSame(action, DesignerJobs.edt(() -> tab.getTree().getLeadSelectedNode()));

            // Up moves the action above the file; Remove takes the file away
            click(tab, "moveUpButton");
            waitFor(() -> installDir.getVisualChildAt(before) == action);
            // The file is put on the classpath first so that Remove can be shown to take it off.
            installer.getClasspath().addElement(file);
            // Selects the file so that Remove acts on it and not on the action.
            DesignerJobs.edt(() -> { tab.reloadSelection(file); return null; });
            click(tab, "removeButton");
            waitFor(() -> installDir.getNumberVisualChildren() == before + 1);
            assertFalse(installer.getClasspath().contains(file), "a removed file leaves the classpath");
            click(tab, "moveDownButton");

            Installer reopened = DesignerJobs.saveAndReopen(window);
            GhostDirectory dir2 = reopened.getGhostDirectory(MagicFolder.get(155));
            assertEquals(before + 1, dir2.getNumberVisualChildren());
            assertTrue(dir2.getVisualChildAt(before) instanceof ExecFile);
        } finally {
            window.dispose();
        }
    }

    /**
     * Uses invokeLater rather than waiting on the event thread, because a button that opens a
     * modal dialog does not return until the dialog closes; the event's source is the tab's field
     * named by button.
     */
    static void click(Object tab, String button) {
        SwingUtilities.invokeLater(() -> ((java.awt.event.ActionListener)tab).actionPerformed(new ActionEvent(DesignerJobs.fieldQuietly(tab, button), ActionEvent.ACTION_PERFORMED, "")));
    }

    interface Check { boolean ok() throws Exception; }

    /**
     * Tries up to 100 times, 100 ms apart (about 10 seconds), running each check on the event
     * thread so it reads Swing and model state there; otherwise fails with "timed out".
     */
    static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (DesignerJobs.edt(() -> check.ok())) return;
            Thread.sleep(100);
        }
        fail("timed out");
    }

    /**
     * Polls for about 10 seconds for a component of the type in any showing window; each try
     * sleeps first, so even a component that is already showing is found only after 100 ms.
     */
    static Component find(Class type) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            Component c = DesignerJobs.edt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing()) {
                        Component f = find(w, type);
                        if (f != null) return f;
                    }
                }
                return null;
            });
            if (c != null) return c;
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /**
     * Depth-first: the container itself if it matches, otherwise the first match in component
     * order, or null.
     */
    static Component find(Container in, Class type) {
        if (type.isInstance(in)) return in;
        for (Component c : in.getComponents()) {
            if (type.isInstance(c)) return c;
            if (c instanceof Container) {
                Component f = find((Container)c, type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
