/*
 * Drives the designer's Install tab on a display, checking the model after each step and again
 * after a save and reopen. It first writes a saved project whose magic folder 155 ends with a
 * "lib" folder, readme.txt and app.jar, then opens it in a DesignerFrame. It then exercises the
 * Right and Left buttons, the file-by-component matrix and Set Classpath. Swing work runs through
 * DesignerJobs.edt, and the small helpers below fire a button's action, find a piece's table row,
 * answer the classpath question and find a button by its text. SlowFile holds the worker-thread
 * search on a latch so that Cancel can be pressed while the search runs.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Install tab's Left, Right, file-by-component matrix and Set Classpath (Xvfb). */
class InstallTabMoreTest {

    @Test
    @Timeout(value = 90, unit = TimeUnit.SECONDS)
    void leftRightMatrixAndSetClasspathReachTheSavedProject(@TempDir File dir) throws Exception {
        // The test is skipped rather than failed when headless, because the tab needs real
        // windows.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // the install folder: ..., folder "lib", readme.txt, app.jar (in no component)
        File project = StartCommandLineTest.savedProject(dir);
        // Gives app.jar a source file in the project's files folder, which the InstallFile below
        // points at through $IA_PROJECT_DIR$/files.
        Files.writeString(new File(dir, "files/app.jar").toPath(), "jar");
        Installer made = ZeroGProjectHandler.loadInstaller(null, project, null, false);
        GhostDirectory made155 = made.getGhostDirectory(MagicFolder.get(155));
        InstallDirectory madeLib = new InstallDirectory();
        madeLib.setDestinationName("lib");
        // Index count - 1 puts lib just ahead of the last existing child, readme.txt; once app.jar
        // is appended the folder ends lib, readme.txt, app.jar, and the n - 3, n - 2, n - 1
        // lookups below rely on that order.
        made155.addVisualChild(madeLib, made155.getNumberVisualChildren() - 1);
        InstallFile madeJar = new InstallFile();
        madeJar.setSourcePath("$IA_PROJECT_DIR$/files");
        madeJar.setSourceName("app.jar");
        madeJar.setDestinationName("app.jar");
        made155.addVisualChild(madeJar);
        made.getGhostDirectory(MagicFolder.get(158)); // an empty folder after the install folder
        // The project is written before the designer opens, so the frame loads these pieces from
        // the file.
        ZeroGProjectHandler.write(made, project);

        DesignerFrame window = DesignerJobs.open(project);
        try {
            // The tab is reached through the frame's field named installActions.
            TActions tab = (TActions)DesignerJobs.field(window, "installActions");
            DesignerJobs.showTab(tab);
            // the empty folder is a row of the tree and of the table alike
            DesignerJobs.edt(() -> {
                JTree tree = tab.getTree();
                // Tree rows and table rows must match one to one, because row() maps a piece to a
                // table row through the tree model.
                assertEquals(tree.getRowCount(), tab.actionsPanel.table.getRowCount());
                for (int r = 0; r < tree.getRowCount(); r++) assertSame(tree.getPathForRow(r).getLastPathComponent(), TActions.getTreeModel(tab).getNodeAt(r));
                return null;
            });
            // Pieces are looked up again in the frame's installer so the assertions see what the
            // tab edits.
            Installer installer = window.installer;
            GhostDirectory folder = installer.getGhostDirectory(MagicFolder.get(155));
            int n = folder.getNumberVisualChildren();
            // With n children, the last three are lib, readme.txt and app.jar; the next line
            // checks the middle one.
            InstallPiece lib = folder.getVisualChildAt(n - 3), file = folder.getVisualChildAt(n - 2), jar = folder.getVisualChildAt(n - 1);
            assertEquals("readme.txt", ((FileAction)file).getDestinationName());

            // Right: into the folder just above; Left: out again, just after it; nothing leaves a magic folder
            EditMenuTest.select(tab, file);
            // Right nests readme.txt in lib, the folder just above it, so the magic folder drops
            // from n to n - 1 children.
            press(tab, "moveRightButton");
            assertSame(lib, file.getVisualParent());
            assertEquals(n - 1, folder.getNumberVisualChildren());
            assertSame(file, DesignerJobs.edt(() -> tab.getTree().getLeadSelectedNode()), "the moved piece stays selected");
            press(tab, "moveLeftButton");
            assertSame(folder, file.getVisualParent());
            // Left lifts readme.txt back out to the slot right after lib.
            assertSame(file, folder.getVisualChildAt(folder.getIndexOfVisualChild(lib) + 1));
            EditMenuTest.select(tab, lib);
            // lib sits directly in the magic folder, so Left leaves it where it is.
            press(tab, "moveLeftButton");
            assertSame(folder, lib.getVisualParent());
            EditMenuTest.select(tab, jar);
            press(tab, "moveRightButton"); // readme.txt above is no folder
            assertSame(folder, jar.getVisualParent());
            EditMenuTest.select(tab, file);
            // readme.txt goes back into lib; the matrix and reopen checks expect this nesting.
            press(tab, "moveRightButton");
            assertSame(lib, file.getVisualParent());

            // the matrix: ticking a row puts the piece in that column's component; a folder row takes its contents along
            InstallPiece component = (InstallPiece)installer.getBundleListFlattened().elementAt(0);
            JTable table = tab.actionsPanel.table;
            assertFalse(InstallPiece.isInstallChildOf(component, jar));
            // row() reads the tree model, so it is called on the EDT together with the table
            // calls.
            assertEquals(Boolean.FALSE, DesignerJobs.edt(() -> table.getValueAt(row(tab, jar), 0)));
            DesignerJobs.edt(() -> { table.setValueAt(Boolean.TRUE, row(tab, jar), 0); return null; });
            assertTrue(InstallPiece.isInstallChildOf(component, jar));
            // a click turns the cell over: lib goes in with readme.txt, then out with it
            assertTrue(InstallPiece.isInstallChildOf(component, file) && !InstallPiece.isInstallChildOf(component, lib));
            // readme.txt starts in the component while lib does not; ticking lib adds lib and
            // keeps readme.txt, and unticking it then removes both, so the folder's contents
            // follow it.
            DesignerJobs.edt(() -> { table.setValueAt(Boolean.TRUE, row(tab, lib), 0); return null; });
            assertTrue(InstallPiece.isInstallChildOf(component, lib) && InstallPiece.isInstallChildOf(component, file));
            DesignerJobs.edt(() -> { table.setValueAt(Boolean.FALSE, row(tab, lib), 0); return null; });
            assertFalse(InstallPiece.isInstallChildOf(component, lib));
            assertFalse(InstallPiece.isInstallChildOf(component, file));

            // Set Classpath, cancelled while it looks: nothing is applied
            Vector classpath = installer.getClasspath();
            // The size is counted so the cancelled run can be shown to add nothing and the later
            // run exactly one entry.
            int before = classpath.size();
            SlowFile slow = new SlowFile();
            // With SlowFile in the tree, the search blocks on its name, which keeps the progress
            // dialog up long enough to press Cancel.
            DesignerJobs.edt(() -> { folder.addVisualChild(slow); return null; });
            InstallTabTest.click(tab, "setClasspathButton");
            answer(true);
            Component progress = InstallTabTest.find(ModalDialog.class);
            // Cancel is found by its text anywhere in the dialog's component tree.
            DesignerJobs.edt(() -> { button((ModalDialog)progress, "Cancel").doClick(); return null; });
            // The latch is released only after Cancel, so the blocked worker can finish and the
            // dialog can close.
            slow.release.countDown();
            InstallTabTest.waitFor(() -> !progress.isShowing());
            // Waits until the tab's cancelled flag is no longer TRUE before the next run is
            // started.
            InstallTabTest.waitFor(() -> !Boolean.TRUE.equals(DesignerJobs.field(tab, "cancelled")));
            assertEquals(before, classpath.size());
            // SlowFile is removed so the second search sees only the project's own pieces.
            DesignerJobs.edt(() -> { slow.removeFromTrees(); return null; });

            // Set Classpath: the archives of the install tree go on the classpath
            InstallTabTest.click(tab, "setClasspathButton");
            answer(true);
            // The check polls because the search finishes on another thread.
            InstallTabTest.waitFor(() -> classpath.contains(jar));
            // Exactly one entry is added: app.jar.
            assertEquals(before + 1, classpath.size());

            Installer reopened = DesignerJobs.saveAndReopen(window);
            GhostDirectory folder2 = reopened.getGhostDirectory(MagicFolder.get(155));
            // lib now holds readme.txt, so the reopened folder has n - 1 children and ends lib,
            // app.jar.
            InstallPiece lib2 = folder2.getVisualChildAt(n - 3), jar2 = folder2.getVisualChildAt(n - 2);
            assertEquals(n - 1, folder2.getNumberVisualChildren());
            assertEquals("readme.txt", ((FileAction)lib2.getVisualChildAt(0)).getDestinationName());
            InstallPiece component2 = (InstallPiece)reopened.getBundleListFlattened().elementAt(0);
            assertTrue(InstallPiece.isInstallChildOf(component2, jar2));
            assertFalse(InstallPiece.isInstallChildOf(component2, lib2));
            // readme.txt left the component along with lib, and the saved file keeps that.
            assertFalse(InstallPiece.isInstallChildOf(component2, lib2.getVisualChildAt(0)));
            assertTrue(reopened.getClasspath().contains(jar2));
        } finally {
            // The frame is disposed in finally so a failed assertion does not leave the window
            // open.
            window.dispose();
        }
    }

    /** An archive whose name the classpath search waits for until released (the search runs on a WorkerThread). */
    static class SlowFile extends InstallFile {
        /**
         * The test counts this down once, after Cancel; the await gives up after 20 seconds if it
         * is never released.
         */
        final CountDownLatch release = new CountDownLatch(1);

        /**
         * The method blocks only on a WorkerThread, so the EDT and the tree still get the real
         * name while the search sees slow.jar.
         */
        public String getSourceName() {
            if (Thread.currentThread() instanceof WorkerThread) {
                try {
                    release.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                return "slow.jar";
            }
            return super.getSourceName();
        }
    }

    /**
     * Sends an ActionEvent whose source is the button held in the named field straight to the
     * tab's actionPerformed on the EDT, without clicking the button.
     */
    private static void press(TActions tab, String button) throws Exception {
        DesignerJobs.edt(() -> { tab.actionPerformed(new java.awt.event.ActionEvent(DesignerJobs.field(tab, button), java.awt.event.ActionEvent.ACTION_PERFORMED, "")); return null; });
    }

    /**
     * This is a linear identity search over the tree model's nodes; it is valid only while tree
     * and table rows coincide, and it throws AssertionError when the piece has no row.
     */
    private static int row(TActions tab, InstallPiece piece) {
        for (int r = 0; r < tab.actionsPanel.table.getRowCount(); r++) {
            if (TActions.getTreeModel(tab).getNodeAt(r) == piece) return r;
        }
        throw new AssertionError("no row for " + piece);
    }

    /** Answers the "Automatically Set Classpath?" question. */
    private static void answer(boolean yes) throws Exception {
        // The question dialog that is showing is found by its class.
        AlertDialog ask = (AlertDialog)InstallTabTest.find(AlertDialog.class);
        // Yes clicks the dialog's defaultButton and no clicks its cancelButton, both read from the
        // dialog's fields.
        DesignerJobs.edt(() -> { ((AbstractButton)DesignerJobs.field(ask, yes ? "defaultButton" : "cancelButton")).doClick(); return null; });
    }

    /**
     * The search is depth first, so a match inside an earlier child container wins over later
     * siblings; it returns null when nothing matches.
     */
    private static AbstractButton button(java.awt.Container in, String text) {
        for (Component c : in.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText())) return (AbstractButton)c;
            if (c instanceof java.awt.Container) {
                AbstractButton b = button((java.awt.Container)c, text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
