/*
 * Wraps a file chooser for picking files to add to a project: show runs the chooser modally and
 * records whether the user approved, and getSelectedFiles then returns the chosen elements or an
 * empty enumeration. The start directory is read from DesignerEnvironment's last directory and
 * written back afterwards, so each dialog reopens where the previous one stopped.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

public class AddFilesDialog implements QuitApprover {
	public Frame owner = null;
	public AddFilesChooser fileChooser;
	public boolean approved = false;
	private Installer installer = null;

	public AddFilesDialog(Frame frame, Installer installer) {
		owner = frame;
		this.installer = installer;
		fileChooser = new AddFilesChooser();
		fileChooser.setDialogTitle("Add Files To Project");
	}

	public void show() {
		String startDirectory = DesignerEnvironment.getLastDirectory();

		if (startDirectory != null) {
			fileChooser.setCurrentDirectory(new File(startDirectory));
		}

		// Registered only while the modal dialog is up; quitApprovalRequested answers false to any
		// quit request that arrives meanwhile.
		if (owner instanceof DesignerFrame) {
			((DesignerFrame) owner).addQuitApprover(this);
		}
		
		int result = fileChooser.showDialog(owner, "Done");
		
		if (owner instanceof DesignerFrame) {
			((DesignerFrame) owner).removeQuitApprover(this);
		}
		
		if (result == JFileChooser.APPROVE_OPTION) {
			approved = true;
		} else {
			approved = false;
		}

		// Saved even when the user cancels.
		DesignerEnvironment.setLastDirectory(FileUtil.toPathString(fileChooser.getCurrentDirectory()));
	}

	public boolean quitApprovalRequested() {
		return false;
	}
	
	public void showDefault() {
		showDirectory(null);
	}

	public boolean isSelectionValid() {
		return fileChooser.isUiReady();
	}

	public void showDirectory(String aFileName) {
		// A null or empty name falls back to the last directory, and a name that toFile cannot
		// resolve falls back to the working directory.
		if ((aFileName == null) || (aFileName.length() == 0)) {
			aFileName = DesignerEnvironment.getLastDirectory();
		}
		
		File lastLocation = DesignerEnvironment.toFile(aFileName);
		
		if (lastLocation != null) {
			setDirectory(lastLocation);
		} else {
			lastLocation = DesignerEnvironment.toFile(System.getProperty("user.dir"));
			setDirectory(lastLocation);
		}
	}

	public void setDirectory(File f) {
		File temp = f;
		
		if (DesignerEnvironment.isMacClassic) {
			temp = new MacFile(f.getPath());
		}
		
		// An invalid directory is ignored, leaving the chooser where it was.
		if ((temp != null) && (DesignerEnvironment.isValidDirectory(temp))) {
			fileChooser.setCurrentDirectory(temp);
		}
	}

	public void onOpened() {
	}
	
	public void onClosed() {
	}

	public Enumeration getSelectedFiles() {
		if (approved) {
			return fileChooser.getElements();
		} else {
			return new Vector().elements();
		}
	}
}
