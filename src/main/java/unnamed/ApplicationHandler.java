package unnamed;

import java.io.File;

/**
 * The main window of the designer as the application sees it: told of opened and saved project
 * files, asked to quit (its quit approvers agreeing first).
 */
public interface ApplicationHandler extends QuitAwareFrame {

	/**
	 * The main window is told after a project file has been opened.
	 */
	void onFileOpened(File file);

	void onFileSaved(File file);

	void requestQuit();
}
