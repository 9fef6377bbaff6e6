package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Starts a file the way the desktop does: an application is launched, a document opened in its
 * application (the desktop's open, else the system's open command).
 */
public class FileLauncher {

    public static void launch(File file) {
        // Launching and opening take the same path.
        open(file);
    }

    public static void open(File file) {
        try {
            // Falls back to the system open command where the desktop cannot open files.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(file);
            } else {
                // open on Mac OS X, xdg-open elsewhere; a missing command raises IOException,
                // printed below.
                Runtime.getRuntime().exec(new String[] { SystemUtil.isMacOSX ? "open" : "xdg-open", file.getAbsolutePath() });
            }
        } catch (IOException e) {
            System.err.println("Could not open " + file + ": " + e);
        }
    }
}
