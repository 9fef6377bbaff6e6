/*
 * Picks a folder through an AWT FileDialog and returns its normalized path or null. The dialog is
 * preset with a placeholder directory and file name; after it closes, an unchanged placeholder
 * directory means no real choice was made, while a changed one yields the chosen directory, or the
 * chosen entry inside it when ZeroGUtil.folderDialogSelectsFile is set.
 */
package unnamed;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

public class ZeroGFolderDialog
{
	public String directory;
	private boolean modal;
	private String dialogTitle;
	private String selectedTitle;
	private Frame parentFrame;
	private static String selectFolderLabel;
	private static String selectedLabel;
	private static int dialogMode;
	
	static {
		// Loaded once from ZeroGResources and used as the labels of the two-argument constructor.
		ZeroGFolderDialog.selectFolderLabel = ZeroGResources.getString("FolderDialogLayer.selectFolderStr");
 		ZeroGFolderDialog.selectedLabel = ZeroGResources.getString("FolderDialogLayer.selectedStr");
		ZeroGFolderDialog.dialogMode = 5;
	}
	
	public ZeroGFolderDialog(final Frame parentFrame, final String directory, final boolean modal, final String dialogTitle, final String selectedTitle) {
		this.directory = directory;
		this.modal = modal;
		this.parentFrame = parentFrame;
		this.dialogTitle = dialogTitle;
		this.selectedTitle = selectedTitle;
	}
	
	public ZeroGFolderDialog(final Frame frame, final String s) {
		this(frame, s, true, ZeroGFolderDialog.selectFolderLabel, ZeroGFolderDialog.selectedLabel);
	}
	
	public String pickFolder() {
		String absolutePath = null;
		File file = null;
		final FileDialog fileDialog = new FileDialog(this.parentFrame, this.dialogTitle, ZeroGFolderDialog.dialogMode);
		// placeholder entries show whether the user changed the selection
		fileDialog.setDirectory("/ZG_D_666_DoesNotExist");
		fileDialog.setFile("ZG_F_666_DoesNotExist.roach");
		fileDialog.setResizable(true);
		// The AWT file dialog is modal, so this returns only after it closes.
		fileDialog.show();
		final String directory = fileDialog.getDirectory();
		final String file2 = fileDialog.getFile();
		// With the placeholder directory still there, the result is "/" only when
		// folderDialogSelectsFile is set and the placeholder file name also came back; otherwise
		// null.
		if (directory.equals("/ZG_D_666_DoesNotExist")) {
			if (ZeroGUtil.folderDialogSelectsFile && "ZG_F_666_DoesNotExist.roach".equals(file2)) {
				absolutePath = "/";
			}
			else {
				absolutePath = null;
			}
		}
		else {
			// When a file name came back and the dialog selects files, the chosen entry's absolute
			// path is used instead of the directory alone.
			if (ZeroGUtil.folderDialogSelectsFile && file2 != null && !"".equals(file2)) {
				file = new File(directory, fileDialog.getFile());
				absolutePath = file.getAbsolutePath();
			}
			else {
				absolutePath = directory;
			}
			absolutePath = ZeroGUtil.normalizePath(absolutePath);
		}
		return absolutePath;
	}
}
