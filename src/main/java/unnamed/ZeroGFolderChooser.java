/*
 * Asks the user for a folder and returns its path, or null when nothing is chosen. Depending on
 * two ZeroGUtil flags it either uses ZeroGFolderDialog or a Swing JFileChooser limited to
 * directories, and only the Swing path records the result as the last directory.
 */
package unnamed;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ZeroGFolderChooser
{
	public static String chooseFolder(final Frame frame, String curDir, final String str) {
		Object selectedFile = null;
		if (ZeroGUtil.useNativeFolderDialog || ZeroGUtil.folderDialogSelectsFile) {
			// The same string serves as both the dialog title and the selected title.
			final ZeroGFolderDialog folderDialog = new ZeroGFolderDialog(frame, curDir, true, str, str);
			selectedFile = folderDialog.pickFolder();
		}
		else {
			final JFileChooser fileChooser = new JFileChooser(curDir);
			fileChooser.setDialogTitle(str);
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText("Choose Selected Folder");
			fileChooser.setApproveButtonText("Select");
			fileChooser.setApproveButtonMnemonic('S');
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileFilter(new FileFilter() {
					public boolean accept(final File file) {
						return file.isDirectory();
					}
					
					public String getDescription() {
						return "Folders";
					}
				});
			// A null approve text keeps the "Select" label set above.
			final int showDialog = fileChooser.showDialog(frame, null);
			selectedFile = null;
			final File selectedFile2 = fileChooser.getSelectedFile();
			if (selectedFile2 != null) {
				curDir = ZeroGFile.pathOf(selectedFile2);
				ZeroGUtil.setLastDirectory(curDir);
				// On cancel (JFileChooser returns 1, CANCEL_OPTION) the last directory is still
				// recorded, but null is returned.
				if (showDialog == 1) {
					curDir = null;
				}
				selectedFile = curDir;
			}
		}
		return (String)selectedFile;
	}
}
