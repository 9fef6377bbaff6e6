package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.util.Vector;

/**
 * Works out the installed application's classpath: the project's archives (.jar, .zip) in the
 * install tree. Runs on a WorkerThread; applyTo puts what it found on the project's classpath.
 */
public class ClasspathWorker implements Runnable {
    private Installer installer;
    private Vector found = new Vector();
    /**
     * volatile, so a cancel made from another thread is seen by the running walk.
     */
    private volatile boolean cancelled = false;

    public ClasspathWorker(Installer installer) {
        this.installer = installer;
    }

    public void run() {
        // Cleared first, so running again does not list the same archives twice.
        found.removeAllElements();
        collect(installer);
    }

    private void collect(InstallPiece piece) {
        // Cancelling stops the walk at the next child; whatever was found so far stays in found.
        for (int i = 0; i < piece.getNumberVisualChildren() && !cancelled; i++) {
            InstallPiece child = piece.getVisualChildAt(i);
            if (child instanceof FileAction) {
                String name = ((FileAction)child).getSourceName();
                // Lower-cased so that .JAR and .Zip match. A missing source name matches nothing.
                name = (name == null) ? "" : name.toLowerCase();
                if (name.endsWith(".jar") || name.endsWith(".zip")) {
                    found.addElement(child);
                }
            }
            // Every child is descended, not only archives, so archives nested deeper are found
            // too.
            collect(child);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** Adds the archives found to the project's classpath and redraws the view. */
    public void applyTo(Component view) {
        Vector classpath = installer.getClasspath();
        for (int i = 0; i < found.size(); i++) {
            // Entries already listed are skipped, so applying twice adds nothing new.
            if (!classpath.contains(found.elementAt(i))) {
                classpath.addElement(found.elementAt(i));
            }
        }
        // The project is marked dirty even when nothing was added.
        installer.setDirtyFlags();
        if (view != null) {
            view.repaint();
        }
    }
}
