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
	 * A project that fails to load is reported to the wizard as none (it restores the cursor and
	 * hides the loading dialog), then the failure is shown in a message.
	 */
	public void run() {
		try {
			Installer installer =
				ProjectStore.loadProject(owner, this.projectFile,
				ProjectWizard.getTempDir(owner), true);
			owner.onProjectLoaded(this.projectFile, installer);
		} catch (Exception ie) {
			owner.onProjectLoaded(this.projectFile, null);
			new AlertDialog(owner, "InstallAnywhere", "Unable to open the project " + this.projectFile.getName(), String.valueOf(ie.getMessage()), 1).setVisible(true);
		}
	}
}
