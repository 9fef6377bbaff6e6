package unnamed;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/** Opens the designer window from the start class on a project and drives its tabs on the EDT (tests only). */
final class DesignerJobs {

    private DesignerJobs() {
    }

    /** The designer window the start class opens on the project (waits up to 60 s). */
    static DesignerFrame open(File project) throws Exception {
        System.setProperty("lax.main.class", "unnamed.InstallAnywhere");
        // main runs on its own thread, leaving the test thread free to look for the window.
        // Daemon, so it never keeps the JVM alive.
        Thread start = new Thread(() -> InstallAnywhere.main(new String[] {project.getPath()}));
        start.setDaemon(true);
        start.start();
        // 120 polls of 500 ms, 60 s in all.
        for (int i = 0; i < 120; i++) {
            Thread.sleep(500);
            for (Frame frame : Frame.getFrames()) {
                // A non-null installer means the project is loaded, not just the frame shown.
                if (frame instanceof DesignerFrame && frame.isShowing() && ((DesignerFrame)frame).installer != null) {
                    // A further half second for the window to settle.
                    Thread.sleep(500);
                    return (DesignerFrame)frame;
                }
            }
        }
        throw new AssertionError("no designer window opened");
    }

    /** A private field of the window, such as installActions or build. */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only a class's own fields, so the superclasses are searched
        // upward. The first match from the runtime class up wins.
        Class c = owner.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** field without checked exceptions. */
    static Object fieldQuietly(Object owner, String name) {
        try {
            return field(owner, name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks a task tab's handle as the mouse does, so the window shows that tab. */
    static void showTab(TaskCustomizer tab) throws Exception {
        edt(() -> {
            ToggleImageButton b = tab.tabButton;
            // A press then a release at (5,5), with click count 1, as a real click delivers them.
            b.processMouseEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
            b.processMouseEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
            return null;
        });
    }

    /** Runs the job on the EDT and returns its result. */
    static <T> T edt(Callable<T> job) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        // Exceptions are caught inside the runnable and rethrown on the caller's thread with their
        // own type. Otherwise invokeAndWait would wrap them in InvocationTargetException. Errors
        // still arrive wrapped.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(job.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Saves the window's project as the File menu's Save does and reads it back from disk. */
    static Installer saveAndReopen(DesignerFrame window) throws Exception {
        edt(() -> { window.saveInstaller(); return null; });
        Installer project = window.installer;
        // The project is read fresh from the file, independent of the window's in-memory project.
        return ZeroGProjectHandler.loadInstaller(null, project.getProjectFile(), null, false);
    }
}
