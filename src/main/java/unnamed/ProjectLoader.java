package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.File;

/**
 * Loads a project file in the background and passes the result to the wizard.
 */
public class ProjectLoader extends Thread
{
	private final ProjectWizard owner;
	public File projectFile;

	public ProjectLoader(ProjectWizard owner, File projectFile) {
		this.owner = owner;
		this.projectFile = projectFile;
	}

	/**
	 * Any exception from loading is dropped, and onProjectLoaded is then never called, so the
	 * cursor and loading dialog stay as they were.
	 */
	public void run() {
		try {
			Installer installer =
				ProjectStore.loadProject(owner, this.projectFile,
				ProjectWizard.getTempDir(owner), true);
			owner.onProjectLoaded(this.projectFile, installer);
		} catch (Exception ie) {}
	}
}
