/*
 * Opens a saved project whose file action points at a deleted file and answers the resource
 * check's alert with Locate. It then picks a file elsewhere and checks that the file action now
 * resolves to that file. The project must be marked unsaved, and the same path must come back
 * after Save and reopening. The helper finds the first file action inside the first bundle that
 * holds one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The resource check at the start: the project's file action points at a missing file, Locate
 * chooses another one, and the project refers to it, also after Save and reopening (Xvfb).
 */
class ResourceLocateTest {

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void locateRewritesTheMissingFilesPathInTheProject(@TempDir File dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File project = StartCommandLineTest.savedProject(dir);
        // Deleting this file leaves the project's file action pointing at nothing.
        new File(dir, "files/readme.txt").delete();
        File moved = new File(dir, "moved/notes.txt");
        moved.getParentFile().mkdirs();
        Files.writeString(moved.toPath(), "read me");
        // With this preference on, opening the project runs the resource check that raises the
        // alert.
        Preferences.getInstance().setBoolean("designer.resource.manager.checkonload", true);

        // Opening runs off the test thread, since it waits on the alert and the file chooser that
        // the next two calls answer.
        CompletableFuture<DesignerFrame> opening = CompletableFuture.supplyAsync(() -> {
            try {
                return DesignerJobs.open(project);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        DesignerJobsTest.answerAlert("cannot be found by the resource manager", "Locate");
        DesignerJobsTest.answerFile(moved);
        DesignerFrame window = opening.get(60, TimeUnit.SECONDS);
        try {
            assertEquals(moved, source(window.installer));
            // Locate changes the project, so it is left needing a save.
            assertTrue(window.installer.getSaveDirty());
            assertEquals(moved, source(DesignerJobs.saveAndReopen(window)));
        } finally {
            window.dispose();
        }
    }

    /** The file the project's file action installs, as its path resolves. */
    private static File source(Installer project) {
        // Top-level children are searched for bundles, and the first file action found inside a
        // bundle ends the search.
        for (Enumeration e = project.getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof InstallBundle) {
                for (Enumeration c = ((InstallBundle) piece).getInstallChildren(); c.hasMoreElements();) {
                    Object child = c.nextElement();
                    if (child instanceof InstallFile) {
                        InstallFile file = (InstallFile) child;
                        // The source path goes through the path manager before the file name is
                        // joined to it.
                        return new File(ZGPathManager.getInstance().resolve(file.getSourcePath()), file.getSourceName());
                    }
                }
            }
        }
        // A null result fails the comparison with the moved file.
        return null;
    }
}
