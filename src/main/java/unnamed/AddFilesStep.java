/*
 * Builds the wizard step where files and folders are added to or removed from the project's
 * install tree. init creates the widgets and must run before layoutComponents, which places them;
 * loadFromProject roots the tree at a project ghost directory and filters what it shows. Button
 * clicks go to actionPerformed, which changes the project through the file dialog or
 * removeFromTrees and then re-fires the tree model's structure event. Selection changes go to
 * valueChanged, which enables or disables Remove and swaps its hint. updateButtons enables Next
 * only when the root's first child is not the "No files" placeholder.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class AddFilesStep extends ProjectStep implements ActionListener, TreeSelectionListener {
	private InstallTree fileTree;
	private WizardButton addFilesButton;
	private WizardButton removeButton;
	private GridBagPanel treePanel;
	private JPanel buttonPanel;
	private JScrollPane treeScroll;
	private String productDir;
	private String imageFile = "wAddFiles.png";
	/**
	 * The wizard window. Its buildInfo is cleared and its main class page refreshed after every
	 * change to the files, and its cursor shows waiting while chosen files are added.
	 */
	private ProjectWizard installer;

	public AddFilesStep(ProjectWizard wizard) {
		installer = wizard;
	}

	public void init() {
		super.init();
		// titleBar is assigned during super.init, so this must follow that call.
		productDir = titleBar.getImagePath();
		setIcon(GuiUtil.loadImage(productDir + imageFile, this));
		setTitle("Click \"Add Files...\" to add files to your project. To remove a file, select the file in the tree and click \"Remove.\"");
		treePanel = new GridBagPanel();
		buttonPanel = new JPanel();
		addFilesButton = new WizardButton("Add Files...");
		addFilesButton.setStandardSize(true);
		removeButton = new WizardButton("Remove");
		removeButton.setStandardSize(true);
		fileTree = new InstallTree();
		fileTree.setRootVisible(true);
		treeScroll = new JScrollPane(fileTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		fileTree.setRootVisible(true);
		// White background everywhere except on Unix systems that are not Mac OS X.
		if (!Platform.isUnix || Platform.isMacOSX)
			fileTree.setBackground(Color.white);
		treePanel.setBorder(BorderFactory.createTitledBorder(new StepBorder(), " File/Folder Hierarchy ", TitledBorder.LEFT, TitledBorder.TOP,
				WizardFonts.titleFont));
		addListeners();
		setHints();
	}

	public void layoutComponents() {
		super.layoutComponents();
		buttonPanel.setLayout(new GridLayout(2, 1, 0, 10));
		buttonPanel.add(addFilesButton);
		buttonPanel.add(removeButton);
		// The tree in column 0 takes all spare width and height; the buttons in column 1 keep
		// their own size.
		treePanel.addComponent(treeScroll, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 5, 5, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
		treePanel.addComponent(buttonPanel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.CENTER, 0.0D, 0.0D);
		addToContent(treePanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
	}

	public void setHints() {
		// The two client properties hold the Remove hints for the enabled and disabled states;
		// setRemoveEnabled picks one by its key.
		removeButton.putClientProperty("default",
				"Click to remove the currently highlighted item from your installer project.");
		removeButton.putClientProperty("alternate", "You must first select an item in the tree to be removed.");
		setHint(fileTree, "Displays files as they will be installed on the destination system.");
		setHint(addFilesButton, "Click to add files to your installer project.");
		setHint(removeButton, (String) removeButton.getClientProperty("default"));
		setHint(navigation.backButton, "Click to go back to the \"Set Info\" step.");
		setHint(navigation.nextButton, "Click to go to the \"Choose Main\" step.");
	}

	public void onShow() {
		// A synthetic event with no path; valueChanged ignores it and reads the tree's own
		// selection, so Remove starts in the right state; Next follows whether files were added.
		valueChanged(new TreeSelectionEvent(this, (TreePath) null, false, null, null));
		updateButtons();
		super.onShow();
	}

	public void loadFromProject() {
		GhostDirectory installDir = getInstaller().getGhostDirectory(MagicFolder.get(155));
		// hides the wizard's executable and the uninstaller where it stands alone
		fileTree.setRoot(installDir, new TreeFilter() {
			private final AddFilesStep owner;

			{
				owner = AddFilesStep.this;
			}

			// Hides the wizard's own executable, an uninstaller that is its parent's only visual
			// child, and any folder whose only child is an uninstaller; e.g. a folder holding just
			// the uninstaller disappears, and so does that uninstaller.
			public boolean accept(Object node) {
				boolean visible = true;
				InstallPiece piece = (InstallPiece) node;
				Vector children = piece.getVisualChildrenVector();
				if (piece.getInstaller().getWizardME() == piece)
					visible = false;
				else if (piece instanceof InstallUninstaller && piece.getVisualParent() != null
						&& piece.getVisualParent().getVisualChildrenVector() != null
						&& piece.getVisualParent().getVisualChildrenVector().size() == 1)
					visible = false;
				else if (children != null && children.size() == 1 && children.elementAt(0) instanceof InstallUninstaller)
					visible = false;
				return visible;
			}
		});
	}

	/**
	 * Reads child 0 of the root, so the model must always give the root at least one child, the
	 * "No files" placeholder when nothing is added.
	 */
	public void updateButtons() {
		Object root = fileTree.getModel().getRoot();
		InstallPiece firstChild = (InstallPiece) fileTree.getModel().getChild(root, 0);
		if (firstChild.getVisualName().equals("No files")) {
			navigation.nextButton.setEnabled(false);
		} else {
			navigation.nextButton.setEnabled(true);
		}
	}

	private void setRemoveEnabled(boolean enabled) {
		removeButton.setEnabled(enabled);
		setHint(removeButton, (String) removeButton.getClientProperty(enabled ? "default" : "alternate"));
	}

	private void addListeners() {
		addFilesButton.addActionListener(this);
		removeButton.addActionListener(this);
		fileTree.addTreeSelectionListener(this);
	}

	public void actionPerformed(ActionEvent event) {
		Component source = (Component) event.getSource();
		if (source == addFilesButton) {
			// chooseFiles returns null when the dialog is cancelled or nothing was added, and then
			// nothing is refreshed.
			if (chooseFiles() != null) {
				installer.buildInfo = null;
				((InstallPieceTreeModel) fileTree.getModel()).fireTreeStructureChanged();
				installer.mainClassPage.refresh();
				navigation.nextButton.requestFocus();
			}
		} else if (source == removeButton) {
			InstallPiece selected = getSelectedPiece();
			if (selected == null)
				return;
			// Ghost directories are never removed through this button.
			if (selected instanceof GhostDirectory)
				return;
			installer.buildInfo = null;
			selected.getVisualParent();
			selected.removeFromTrees();
			((InstallPieceTreeModel) fileTree.getModel()).fireTreeStructureChanged();
			installer.mainClassPage.refresh();
		}
		// Runs after either button, so Next follows whether any file is left.
		updateButtons();
	}

	public void valueChanged(TreeSelectionEvent event) {
		InstallPiece selected = getSelectedPiece();
		// The root and the placeholder (mapped to null by getSelectedPiece) cannot be removed.
		if (selected == null || selected == fileTree.getModel().getRoot()) {
			setRemoveEnabled(false);
		} else {
			setRemoveEnabled(true);
		}
	}

	/**
	 * Picks where new files go: a selected folder itself, the folder containing a selected file,
	 * or, with no selection, the same magic folder the tree is rooted at.
	 */
	public InstallPiece getTargetParent() {
		InstallPiece target = getSelectedPiece();
		if (target != null) {
			if (!(target instanceof InstallDirectory) && !(target instanceof GhostDirectory))
				target = target.getVisualParent();
		} else
			target = getInstaller().getGhostDirectory(MagicFolder.get(155));
		return target;
	}

	/**
	 * Returns the first piece added, or null. The dialog's approved flag, selected files and
	 * isSelectionValid result are read only after show returns, and that option flag is passed
	 * unchanged to each add.
	 */
	public Object chooseFiles() {
		Frame frame = GuiUtil.getFrame(this);
		// The wait cursor is held while the dialog is built.
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		AddFilesDialog dialog = new AddFilesDialog(frame, getInstaller());
		dialog.showDefault();
		dialog.onClosed();
		dialog.show();
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		Object added = null;
		if (dialog.approved) {
			installer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Enumeration files = dialog.getSelectedFiles();
			boolean option = dialog.isSelectionValid();
			added = addChosenFiles(files, option);
			installer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		dialog.onOpened();
		return added;
	}

	/**
	 * Adds every file under the one parent from getTargetParent, folders through addDir and plain
	 * files through addFile. The result is the first non-null piece returned, or null if the
	 * enumeration is empty.
	 */
	public Object addChosenFiles(Enumeration files, boolean option) {
		InstallPiece firstAdded = null;
		InstallPiece parent = getTargetParent();
		while (files.hasMoreElements()) {
			File file = (File) files.nextElement();
			InstallPiece added;
			if (file.isDirectory()) {
				added = FileAction.addDir(parent, file, option);
			} else {
				added = FileAction.addFile(parent, file, option);
			}
			if (firstAdded == null) {
				firstAdded = added;
			}
		}
		return firstAdded;
	}

	/**
	 * No selection and the "No files" placeholder both give null, so callers treat the placeholder
	 * as no selection.
	 */
	private InstallPiece getSelectedPiece() {
		TreePath path = fileTree.getSelectionPath();
		InstallPiece selected = path == null ? null : (InstallPiece) path.getLastPathComponent();
		if (selected != null && selected.getVisualName().equals("No files"))
			selected = null;
		return selected;
	}
}
