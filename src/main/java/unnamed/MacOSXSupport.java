package unnamed;

import java.awt.Desktop;
import java.awt.Frame;
import java.io.File;
import java.util.Iterator;

/**
 * The Mac OS X application menu and Finder events: Quit asks the designer's window to quit (its
 * approvers first), files opened from the Finder are handed to it. On other systems, or where the
 * desktop does not offer these events, there is nothing to do.
 */
public class MacOSXSupport {

	public static void initialize() {
		// Not a Mac, or no desktop: no handlers are installed and nothing else changes.
		if (!SystemUtil.isMacOSX || !Desktop.isDesktopSupported()) {
			return;
		}
		Desktop desktop = Desktop.getDesktop();
		if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
			// Each quit request must get exactly one answer, either cancelQuit or performQuit.
			desktop.setQuitHandler((event, response) -> {
				ApplicationHandler handler = getHandler();
				if (handler != null) {
					// The handler exits itself once its approvers agree.
					response.cancelQuit();
					handler.requestQuit();
				} else {
					// With no designer window, the quit goes ahead at once.
					response.performQuit();
				}
			});
		}
		if (desktop.isSupported(Desktop.Action.APP_OPEN_FILE)) {
			desktop.setOpenFileHandler(event -> {
				ApplicationHandler handler = getHandler();
				// With no designer window, the opened files are dropped.
				if (handler != null) {
					for (Iterator i = event.getFiles().iterator(); i.hasNext();) {
						handler.onFileOpened((File)i.next());
					}
				}
			});
		}
	}

	/** The showing designer window (main window or wizard), else any. */
	private static ApplicationHandler getHandler() {
		ApplicationHandler found = null;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof ApplicationHandler) {
				if (frames[i].isShowing()) {
					// A showing window wins at once; otherwise the last one met in getFrames order
					// is used.
					return (ApplicationHandler)frames[i];
				}
				found = (ApplicationHandler)frames[i];
			}
		}
		return found;
	}
}
