/*
 * Supplies a Swing file-chooser look for picking a set of files. A directory combo and a browsing
 * list sit on top, Add, Add All and Remove buttons in the middle, and a list of chosen files above
 * the Cancel and approve buttons. The base BasicFileChooserUI calls installIcons and
 * installStrings before installComponents, so the icons and labels those two fill are ready when
 * the components are built. Every navigation path (combo pick, up, home, open button, double
 * click) ends in setCurrentDirectory, and the property-change listener then refreshes the combo
 * model and clears the list selection. Look-and-feel and OS flags computed at class load choose
 * icons, labels and Mac-specific entries, and updateButtons keeps the approve and remove buttons
 * in step with the chosen-files model.
 */
package unnamed;

import com.apple.mrj.MRJFileUtils;
import com.zerog.ia.installer.util.Preferences;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicFileChooserUI;

public class AddFilesChooserUI extends BasicFileChooserUI {
	
	/**
	 * Moves the chooser to whatever the combo now reports as selected. The cast holds because both
	 * combo models here only ever hold File objects, ComputerFile included.
	 */
	private Action directoryComboBoxAction = new AbstractAction("DirectoryComboBoxAction") {
		private final AddFilesChooserUI owner;
		
{ 
	owner = AddFilesChooserUI.this;
}
	
		public void actionPerformed(ActionEvent e) {
			owner.getFileChooser().setCurrentDirectory((File)getDirectoryComboBox(owner).getSelectedItem());
		}
	};
	
	private JComboBox directoryComboBox;
	
	private ComboBoxModel directoryModel;

	/**
	 * Set true only for the span in which getElements fills a fresh model through addDirectory.
	 */
	private boolean populatingModel = false;
	
	/**
	 * Raised and lowered by the property listener around getElements when the directory changes.
	 */
	private boolean directoryChanging = false;
	/**
	 * Combo model for looks other than the Mac ones. It holds the file-system roots, and the
	 * ancestors of the current directory are spliced in right after the root that contains them.
	 * selectedIndex is that root's row, not the selected row; parentCount is the number of spliced
	 * rows; selectedFile is the combo's shown value.
	 */
	protected class DirectoryComboModel extends AbstractListModel implements ComboBoxModel {
		public Vector entries;
		public int selectedIndex;
		public int parentCount;
		public File selectedFile;		
		private final AddFilesChooserUI owner;
		
		public DirectoryComboModel() {
			owner = AddFilesChooserUI.this;
			entries = new Vector();
			selectedIndex = -1;
			parentCount = 0;
			selectedFile = null;
			
			// The chooser and its current directory are already set here, because this model is
			// only built from installComponents through createDirectoryModel.
			File[] roots = owner.getFileChooser().getFileSystemView().getRoots();
			for (int i = 0; i < roots.length; i++) {
				entries.addElement(roots[i]);
			}
			addParentEntries(owner.getFileChooser().getCurrentDirectory());
		}
		
		/**
		 * Removes the parentCount rows that follow the root at selectedIndex by deleting index
		 * selectedIndex+1 repeatedly, since each removal shifts the later rows up. For example,
		 * [/, /home, /home/user] with selectedIndex 0 and parentCount 2 becomes [/]. All three
		 * tracking fields are then reset, so an index of -1 means nothing is spliced.
		 */
		private void removeParentEntries() {
			if (selectedIndex >= 0) {
				for (int i = selectedIndex; i < selectedIndex+parentCount; i++) {
					entries.removeElementAt(selectedIndex+1);
				}
			}
			selectedIndex = -1;
			parentCount = 0;			
			selectedFile = null;
		}
		
		/**
		 * Splices in the ancestor chain of file. For /home/user with roots [/], the walk gathers
		 * [/home/user, /home] and stops at "/", which has no parent. parentCount becomes 2,
		 * selectedIndex becomes the row of "/" (0), and the entries end as [/, /home, /home/user].
		 */
		private void addParentEntries(File file) {
			if (file == null) return;
			// The previous splice is undone first, so repeated directory changes do not pile up
			// ancestor rows.
			if (selectedFile != null) removeParentEntries();
			File theFile = null;
			try {
				// The canonical path resolves "." and ".." before the walk, so the spliced chain
				// contains no duplicate-looking rows such as /home/./user.
				theFile = owner.getFileChooser().getFileSystemView().createFileObject(file.getCanonicalPath());
			} catch (IOException e) {;}
			File theDir = theFile;
			Vector tempEntries = new Vector(10);
			while (theDir.getParent() != null) {
				tempEntries.addElement(theDir);
				// If an ancestor is itself one of the listed roots, its row becomes the splice
				// point.
				if (entries.contains(theDir)) selectedIndex = entries.indexOf(theDir);
				theDir = owner.getFileChooser().getFileSystemView().createFileObject(theDir.getParent());
			}
			parentCount = tempEntries.size();
			// Otherwise the parentless top of the chain, left in theDir by the loop, is looked up
			// among the roots.
			if (selectedIndex < 0 && entries.contains(theDir)) selectedIndex = entries.indexOf(theDir);
			// Inserting every entry at the same index reverses the deepest-first order of
			// tempEntries, so the rows run from outermost to innermost under the root.
			for (int i = 0; i < tempEntries.size(); i++) {
				entries.insertElementAt(tempEntries.elementAt(i),(selectedIndex+1));
			}
			// The canonical directory becomes the shown value. The -1,-1 range only tells
			// listeners that the selection changed, not which rows changed.
			setSelectedItem(theFile); 
		}
		
		public void setSelectedItem(Object anItem) {
			selectedFile = (File)anItem;
			fireContentsChanged(this,-1,-1);
		}

		public Object getSelectedItem() {
			return selectedFile;
		}

		public int getSize() {
			return entries.size();
		}

		public Object getElementAt(int index) {
			return entries.elementAt(index);
		}
		
		/**
		 * Lets the property listener reach the private splice routine from outside the model.
		 */
		public static void setDirectory(DirectoryComboModel model,File dir) {
			model.addParentEntries(dir);
		}
	}

	private JLabel rootLabel;
	/**
	 * The classic Mac look needs a look-and-feel string containing "mac" while os.name lacks "mac
	 * os x". isMacOsX needs both to contain their text, so the two flags cannot both be true. Like
	 * the other flags below, they are computed once at class load from the look-and-feel active at
	 * that moment.
	 */
	private static boolean isMacLookAndFeel = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1 && System.getProperty("os.name").toLowerCase().indexOf("mac os x") == -1;
	private static boolean isMacOsX = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1 && System.getProperty("os.name").toLowerCase().indexOf("mac os x") != -1;
	private static boolean isMotif = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("motif") != -1;
	/**
	 * Unlike the look-based flags, this one depends on os.name alone.
	 */
	private static boolean isMacOsClassic = System.getProperty("os.name").toLowerCase().indexOf("mac") != -1 && System.getProperty("os.name").toLowerCase().indexOf("mac os x") == -1;
	private static boolean isWindows9x = System.getProperty("os.name").toLowerCase().indexOf("windows 9") != -1;
	private static boolean isWindowsLookAndFeel = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("windows") != -1;

	static private Icon upFolderMacIcon;
	static private Icon desktopIcon;
	static private Icon macHardDriveIcon;
	static private Icon inFolderMacIcon;
	static private Icon systemHardDriveIcon;
	static private Icon computerMacOsXIcon;
	static private Icon upFolderMacOsXIcon;
	static private Icon inFolderMacOsXIcon;
	static private Icon homeFolderMacOsXIcon;
	static private Icon upFolderMotifIcon;
	static private Icon homeFolderMotifIcon;
	static private Icon folderGhostIcon;
	static private Icon fileGrayIcon;
	static private Icon computerMotifIcon;
	static private Icon inFolderMotifIcon;
	static private Icon inFolderWindowsIcon;
	static private Icon inFolderMetalIcon;
		
	/**
	 * Used for the Mac looks. Each directory change builds a new DefaultComboBoxModel through
	 * addDirectory and installs it on the combo, so the old rows are replaced rather than edited.
	 */
	public void getElements() {
		directoryModel = new DefaultComboBoxModel();
		File theDir = getFileChooser().getCurrentDirectory();
		populatingModel = true;
		addDirectory(theDir);
		populatingModel = false;
		directoryComboBox.setModel(directoryModel);
	}

	/**
	 * Adds dir and then recurses on its parent, so rows run deepest first. For /home/user the
	 * order is /home/user, /home, /, followed on Mac OS X by a Computer row. A null dir is skipped
	 * by the desktop check but then dereferenced at getParent.
	 */
	public void addDirectory(File dir) {
		// On the classic Mac look, a directory whose path string ends with the Desktop folder's
		// name is replaced by "/", which the directory renderer shows under the desktop name. Any
		// failure in the folder lookup is swallowed, and dir is kept.
		if (isMacLookAndFeel && dir != null) {
			try {
				File desktopDir = MRJFileUtils.findFolder(MRJFileUtils.kDesktopFolderType);
				String desktopStr = desktopDir.getName();
				if (dir.toString().endsWith(desktopStr))
					dir = new File("/");
			} catch (Exception e) {	};
		}
		((DefaultComboBoxModel)directoryModel).addElement(dir);
		String parent = dir.getParent();
		// On Mac OS X a volume directly under /Volumes counts as top level, so the chain stops
		// there instead of listing /Volumes and "/".
		if (isMacOsX && parent != null && parent.equalsIgnoreCase("/Volumes")) parent = null;
		if (parent != null) {
			addDirectory(new File(parent));
			// The label is created only once, then retitled with the child of "/" minus its slash.
			// For /home/user, the /home level sets the text to "home".
			if (parent.equals("/")) {
				if (rootLabel == null && isMotif)
					rootLabel = new JLabel(computerMotifIcon);
				else if (rootLabel == null)
					rootLabel = new JLabel(desktopIcon);
				rootLabel.setText(dir.toString().substring(1));
			}
		} else if (isMacOsX && !(dir instanceof ComputerFile)) {
			((DefaultComboBoxModel)directoryModel).addElement(new ComputerFile(this,"Computer"));
		}
	}
	
	private JTextField fileNameField;

	private int lookInMnemonic = 0;
	/**
	 * A null value is replaced by "Look In:" in installComponents; installStrings normally fills
	 * it from UIManager.
	 */
	private String lookInLabel = null;
	private String upFolderToolTip = null;
	private String upFolderAccessibleName = null;
	/**
	 * The Mac looks overwrite this tooltip and the text below with "Open Folder" in installIcons.
	 */
	private String openDirectoryToolTip = "Open Directory";
	private String openDirectoryText = "Open Directory";
	private String homeToolTip = null;
	private String homeAccessibleName = null;
	private String desktopToolTip = null;
	private String desktopAccessibleName = null;
	private String desktopName = "Desktop";
	private Icon openDirectoryIcon = null;
	
	/**
	 * The browsing list over the base directory model. It stays null until createFileListPanel
	 * runs.
	 */
	public JList fileList;
	/**
	 * Files picked so far. It is built in installComponents, and updateButtons reads its size to
	 * decide whether approve is enabled.
	 */
	public FileListModel selectedFilesModel;
	public JList selectedFilesList;
	private InstallerButton approveButton;
	private InstallerButton cancelButton;
	private InstallerButton addButton;
	private InstallerButton addAllButton;
	private InstallerButton removeButton;
	private JCheckBox macBinaryCheckBox;
	private JButton directoryButton;
	
	private JPanel placeholderPanel = null;

	/**
	 * Class whose getResource loads the icon images in the static block; when it is unset there,
	 * it is resolved by classForName and stored here.
	 */
	public static Class resourceClass;
	
	private static final Dimension smallHGap = new Dimension(10,1);
	private static final Dimension hGap = new Dimension(25,1);
	private static final Dimension vGap = new Dimension(1,10);
	private static final Insets zeroInsets = new Insets(0,0,0,0);

	private static int preferredWidth = 500;
	private static int preferredHeight = 400;
	/**
	 * Returned by getPreferredSize, giving a 500 by 400 default chooser.
	 */
	private static Dimension preferredSize  = new Dimension(preferredWidth,preferredHeight);
	
	private static int minimumWidth = 400; 
	private static int minimumHeight = 400;
	private static Dimension minimumSize = new Dimension(minimumWidth,minimumHeight);
	
	private static int listWidth = 400;
	private static int listHeight = 100;
	/**
	 * Used as the minimum size for both the browsing panel and the chosen-files panel.
	 */
	private static Dimension listSize  = new Dimension(listWidth,listHeight);
	
	private static String localViewLabel = "Local Filesystem View:";
	private static String filesLabel = "Files To Add:";
	private static String addText = "Add";
	private static String addToolTip = "Adds the selected file to the file list";
	private static String addAllText = "Add All";
	private static String addAllToolTip = "Adds all the files to the file list";
	private static String removeText = "Remove";
	private static String removeToolTip = "Removes the selected file from the file list";
	
	/**
	 * Preferred height of the first button built in a row, reused so that its siblings match. It
	 * is recomputed when the cancel button is created.
	 */
	private int buttonHeight;

	/**
	 * Approve goes straight to the chooser's approveSelection. The button is disabled by
	 * updateButtons while no files are chosen.
	 */
	public Action approveAction = new AbstractAction() {
		private final AddFilesChooserUI owner;
		
{
	owner = AddFilesChooserUI.this;
}
		
		public void actionPerformed(ActionEvent e) {
			owner.getFileChooser().approveSelection();
		}
	};
	
	/**
	 * The Add button calls removeSelectedFiles on the chooser, so the chooser must be an
	 * AddFilesChooser or this cast throws ClassCastException. Button states are refreshed
	 * afterwards because the chosen list may have changed.
	 */
	public Action addAction = new AbstractAction() {
		private final AddFilesChooserUI owner;
		
{
   	owner = AddFilesChooserUI.this;
}
		
		public void actionPerformed(ActionEvent e) {
			((AddFilesChooser)owner.getFileChooser()).removeSelectedFiles();
			owner.updateButtons();
		}
	};

	/**
	 * Add All calls addDirectoryFiles on the AddFilesChooser, then refreshes the button states.
	 */
	public Action addAllAction = new AbstractAction() {
		private final AddFilesChooserUI owner;
		
{
   	owner = AddFilesChooserUI.this;
}
		
		public void actionPerformed(ActionEvent e) {
			((AddFilesChooser)owner.getFileChooser()).addDirectoryFiles();
			owner.updateButtons();
		}
	};
	
	/**
	 * Remove calls activateSelected on the AddFilesChooser, then refreshes the button states.
	 */
	public Action removeAction = new AbstractAction() {
		private final AddFilesChooserUI owner;
		
{
   	owner = AddFilesChooserUI.this;
}
		
		public void actionPerformed(ActionEvent e) {
			((AddFilesChooser)owner.getFileChooser()).activateSelected();
			owner.updateButtons();
		}
	};

	/**
	 * On Mac OS X, going up from a parentless directory or from a volume under /Volumes lands on
	 * the Computer entry. Elsewhere the step is taken only when the directory has a non-blank name
	 * and a parent, so a filesystem root stays put.
	 */
	private Action goUpAction = new AbstractAction("Go Up") {
		private final AddFilesChooserUI owner;
		
{
	owner = AddFilesChooserUI.this;
}

		public void actionPerformed(ActionEvent e) {
			if (isMacOsX() && (owner.getFileChooser().getCurrentDirectory().getParent() == null)) {
				owner.getFileChooser().setCurrentDirectory(new ComputerFile(owner,"Computer"));
			} else if (isMacOsX() && owner.getFileChooser().getCurrentDirectory().getParent().equalsIgnoreCase("/Volumes")) {
				owner.getFileChooser().setCurrentDirectory(new ComputerFile(owner,"Computer"));
			} else if (!owner.getFileChooser().getCurrentDirectory().getName().trim().equals("") && owner.getFileChooser().getCurrentDirectory().getParent() != null)
				owner.getFileChooser().changeToParentDirectory();
		}
	};
	
	/**
	 * On Windows 9x and on the classic Mac look, home is "/". Otherwise null is passed, which
	 * JFileChooser turns into the file system view's default directory.
	 */
	public Action goHomeAction = new AbstractAction("Go Home") {
		private final AddFilesChooserUI owner;
		
{
   	owner = AddFilesChooserUI.this;
}
		public void actionPerformed(ActionEvent e) {
			if (isWindows9x() || isMacLookAndFeel())
				owner.getFileChooser().setCurrentDirectory(new File("/"));
			else
				owner.getFileChooser().setCurrentDirectory(null);
		}
	};
	
	public AddFilesChooserUI(JFileChooser fileChooser) {
		super(fileChooser);
	}
	
	// ************************************
	// Macintosh and Motif icon stuff
	//*************************************
	static {
		// Each branch reuses resourceClass if it is set, and otherwise resolves it through
		// classForName and caches it. A missing class surfaces as NoClassDefFoundError during
		// class loading. The classic-Mac images sit in their own if, so that look also runs the
		// else chain below.
		if (isMacLookAndFeel) {
			Class anchorClass = resourceClass;
			if (resourceClass == null) {
				anchorClass = classForName("__resourceanchor");
				resourceClass = anchorClass;
			} 
			upFolderMacIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/mac/upFolder.gif"));
			desktopIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/mac/Desktop.gif"));
			macHardDriveIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/mac/HardDrive.gif"));
			inFolderMacIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/mac/inFolder.gif"));
		} 
		if (isMacOsX) {
			Class anchorClass = resourceClass;
			if (resourceClass == null) {
				anchorClass = classForName("__resourceanchor");
				resourceClass = anchorClass;
			} 
			// The Mac OS X hard-drive image comes from UIManager, not from the bundled images.
			systemHardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
			computerMacOsXIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/macosx/computer.gif"));
			upFolderMacOsXIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/macosx/upFolder.gif"));
			inFolderMacOsXIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/macosx/inFolder.gif"));
			homeFolderMacOsXIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/macosx/homeFolder.gif"));
		} else {
			if (isMotif) {
				Class anchorClass = resourceClass;
				if (resourceClass == null) {
					anchorClass = classForName("__resourceanchor");
					resourceClass = anchorClass;
				}
				upFolderMotifIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/motif/upFolder.gif"));
				homeFolderMotifIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/motif/homeFolder.gif"));
				folderGhostIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/folderGhost.gif"));
				fileGrayIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/installer/images/FileGrayIcon.gif"));
				computerMotifIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/motif/computer.gif"));
				inFolderMotifIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/motif/inFolder.gif"));
			} else if (isWindowsLookAndFeel) {
				Class anchorClass = resourceClass;
				if (resourceClass == null) {
					anchorClass = classForName("__resourceanchor");
					resourceClass = anchorClass;
				} 
				inFolderWindowsIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/win/inFolder.gif"));
			} else {
				Class anchorClass = resourceClass;
				if (resourceClass == null) {
					anchorClass = classForName("__resourceanchor");
					resourceClass = anchorClass;
				} 
				inFolderMetalIcon = new ImageIcon(anchorClass.getResource("com/zerog/ia/designer/images/metal/inFolder.gif"));
			}
		}
	}
	
	
	
	/**
	 * Builds a vertical stack: gap, look-in row, gap, browsing panel, gap, button row,
	 * chosen-files panel, gap, then the bottom panel with an optional checkbox and the Cancel and
	 * approve buttons. installIcons and installStrings must already have run, since the icons and
	 * strings read here come from them.
	 */
	public void installComponents(JFileChooser chooser) {
		
		chooser.setLayout(new BoxLayout(chooser,BoxLayout.Y_AXIS));
		
		chooser.add(Box.createRigidArea(vGap));
		
		Container lookInC = new JPanel();
		lookInC.setLayout(new BoxLayout(lookInC,BoxLayout.X_AXIS));
		
		chooser.add(lookInC);
		
		chooser.add(Box.createRigidArea(vGap));

		if (lookInLabel == null) lookInLabel = "Look In:";
		JLabel label = new JLabel(lookInLabel);
		label.setDisplayedMnemonic(lookInMnemonic);
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		label.setAlignmentY(Component.CENTER_ALIGNMENT);
	
		lookInC.add(Box.createRigidArea(smallHGap));
		lookInC.add(label);
		lookInC.add(Box.createRigidArea(hGap));
		
		directoryComboBox = new JComboBox();
		// Requests lightweight keyboard navigation, so arrow keys in the combo do not fire a
		// directory change for every row passed.
		directoryComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
		label.setLabelFor(directoryComboBox);
		
		// The Mac looks start with an empty DefaultComboBoxModel, which getElements replaces on
		// each directory change. The other looks get a DirectoryComboModel that is edited in
		// place.
		if (isMacLookAndFeel || isMacOsX)
			directoryModel = new DefaultComboBoxModel();
		else
			directoryModel = createDirectoryModel(chooser);

		directoryComboBox.setModel(directoryModel);
		
		directoryComboBox.addActionListener(directoryComboBoxAction);
		directoryComboBox.setRenderer(createDirectoryRenderer(chooser));
		
		directoryComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		directoryComboBox.setAlignmentY(Component.CENTER_ALIGNMENT);
		lookInC.add(directoryComboBox);
		
		lookInC.add(Box.createRigidArea(smallHGap));
		
		JButton upButton = new JButton(upFolderIcon);
		
		upButton.setToolTipText(upFolderToolTip);
		upButton.getAccessibleContext().setAccessibleName(upFolderAccessibleName);
		upButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		upButton.setAlignmentY(Component.CENTER_ALIGNMENT);
		upButton.setMargin(zeroInsets);
		// The up button runs goUpAction, with its Mac OS X Computer level, rather than the base
		// parent-directory action.
		upButton.addActionListener(getChangeToParentDirectoryAction());
		lookInC.add(upButton);
		
		lookInC.add(Box.createRigidArea(smallHGap));
		// This button's listener is attached inside createFileListPanel, so the button must exist
		// before that call below.
		directoryButton = new JButton(openDirectoryIcon);
		
		directoryButton.setToolTipText(openDirectoryToolTip);
		directoryButton.getAccessibleContext().setAccessibleName(upFolderAccessibleName);
		directoryButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		directoryButton.setAlignmentY(Component.CENTER_ALIGNMENT);
		directoryButton.setMargin(zeroInsets);
		lookInC.add(directoryButton);
		lookInC.add(Box.createRigidArea(smallHGap));
		
		// The classic Mac look shows a desktop button in place of home, and both buttons run
		// goHomeAction.
		if (!isMacLookAndFeel) {
			JButton homeButton = new JButton(homeFolderIcon);
			homeButton.setToolTipText(homeToolTip);
			homeButton.getAccessibleContext().setAccessibleName(homeAccessibleName); 
			homeButton.addActionListener(goHomeAction);
			homeButton.setAlignmentX(Component.LEFT_ALIGNMENT);
			homeButton.setAlignmentY(Component.CENTER_ALIGNMENT);
			homeButton.setMargin(zeroInsets);
			lookInC.add(homeButton);
		} else {
			JButton desktopButton = new JButton(desktopIcon);
			desktopButton.setToolTipText(desktopToolTip);
			desktopButton.getAccessibleContext().setAccessibleName(desktopAccessibleName);
			desktopButton.addActionListener(goHomeAction);
			desktopButton.setAlignmentX(Component.LEFT_ALIGNMENT);
			desktopButton.setAlignmentY(Component.CENTER_ALIGNMENT);
			desktopButton.setMargin(zeroInsets);
			lookInC.add(desktopButton);
		}
		
		lookInC.add(Box.createRigidArea(smallHGap));
		
		JPanel fileListPanel = new JPanel(new BorderLayout());
		fileListPanel.add(new JLabel(localViewLabel),BorderLayout.NORTH);
		// Building the list panel also wires the open-directory button to this list.
		JComponent displayComponent = createFileListPanel(chooser);
		displayComponent.setMinimumSize(listSize);
		fileListPanel.add(displayComponent,BorderLayout.CENTER);
		chooser.add(fileListPanel);
		
		chooser.add(Box.createRigidArea(vGap));
		
		Container addP = new JPanel();
		addP.setLayout(new FlowLayout(FlowLayout.CENTER));
		chooser.add(addP);
		
		// Reports an unbounded maximum size, so any layout that honours maximum sizes may stretch
		// the button.
		addButton = new InstallerButton(addText) {
            private final AddFilesChooserUI owner;
		
{
	owner = AddFilesChooserUI.this;
}

			public Dimension getMaximumSize() {
				return new Dimension(Short.MAX_VALUE,Short.MAX_VALUE);
			}
		};
		
		// The natural height is kept while the width is fixed at 90, so the three buttons in this
		// row line up.
		buttonHeight = addButton.getPreferredSize().height;
		addButton.setPreferredSize(new Dimension(90,buttonHeight));
		addButton.setToolTipText(addToolTip);
		addButton.addActionListener(addAction);
		addP.add(addButton);
		
		addAllButton = new InstallerButton(addAllText) {
			private final AddFilesChooserUI owner;
			
			{
				owner = AddFilesChooserUI.this;
			}
			public Dimension getMaximumSize() {
				return new Dimension(Short.MAX_VALUE,Short.MAX_VALUE);
			}
		};
		
		addAllButton.setPreferredSize(new Dimension(90,buttonHeight));
		addAllButton.setToolTipText(addAllToolTip);
		addAllButton.addActionListener(addAllAction);
		addP.add(addAllButton);
		
		removeButton = new InstallerButton(removeText) {
			private final AddFilesChooserUI owner;
			
			{
				owner = AddFilesChooserUI.this;
			}
			public Dimension getMaximumSize() {
				return new Dimension(Short.MAX_VALUE,Short.MAX_VALUE);
			}
		};
		removeButton.setPreferredSize(new Dimension(90,buttonHeight));
		removeButton.setToolTipText(removeToolTip);
		removeButton.addActionListener(removeAction);
		addP.add(removeButton);
		
		JPanel selectedFilesPanel = new JPanel(new BorderLayout());
		chooser.add(selectedFilesPanel);
		selectedFilesPanel.add(new JLabel(filesLabel),BorderLayout.NORTH);
		
		// Keeps its own Vector of listeners, so every change has to fire its events by hand, as
		// addFile and removeFile do.
		selectedFilesModel = new FileListModel() {
			public Vector files; 
			public Vector listeners;
			public JFileChooser fileChooser;     
			
    		private final AddFilesChooserUI owner;
    		
{
	owner = AddFilesChooserUI.this;
	fileChooser = chooser;
	files = new Vector();
	listeners = new Vector();
}

			public void addListDataListener(ListDataListener l) {
				listeners.addElement(l);
			}
			
			public void removeListDataListener(ListDataListener l) {
				listeners.removeElement(l);
			}
			
			public Enumeration fileElements() {
				return files.elements();
			}
			
			// Returns a fresh array in list order; an empty list gives a zero-length array.
			public File[] toFileArray() {
				File[] theFiles = new File[files.size()];
				files.copyInto(theFiles);
				return theFiles;
			}	
			
			// Matches either the File as given or its canonical form, so /data/./x counts as
			// already present when /data/x was added. If canonicalisation throws, only the given
			// File is checked.
			public boolean containsFile(File file) {
				File aFile = file;
				try {
				aFile = new File(file.getCanonicalPath());
				} catch (Exception e) {};
				return files.contains(file) || files.contains(aFile);
			}
			
			// A duplicate under containsFile is ignored. Otherwise the file is appended, and its
			// index (the last row) is reported as a one-row INTERVAL_ADDED.
			public void addFile(File file) {
				if (containsFile(file)) return;
					files.addElement(file);
					int index = files.indexOf(file);
					ListDataEvent e = new ListDataEvent(this,ListDataEvent.INTERVAL_ADDED,index,index);
					Enumeration enumeration = listeners.elements();
					while (enumeration.hasMoreElements())
						((ListDataListener)enumeration.nextElement()).intervalAdded(e);
					// The rescan refreshes the browsing list after the chosen set changes.
					fileChooser.rescanCurrentDirectory();
					fileChooser.invalidate();
			}
			
			public void removeFile(File file) {
				// The index is captured before removal, so the event names the row the file
				// occupied.
				int index = files.indexOf(file);
				files.removeElement(file);
				ListDataEvent e = new ListDataEvent(this,ListDataEvent.INTERVAL_REMOVED,index,index);
				Enumeration enumeration = listeners.elements();
				while (enumeration.hasMoreElements())
					((ListDataListener)enumeration.nextElement()).intervalRemoved(e);
				fileChooser.rescanCurrentDirectory();
			}
			
			public void removeAt(int i) {
				// Out-of-range indexes are ignored.
				if (i >= 0 && i < files.size()) removeFile((File)files.elementAt(i));
			}
			
			public Object getElementAt(int i) {
				if (i >= 0 && i < files.size()) return (File)files.elementAt(i);
				return null;
			}
			
			public int getSize() {
				return files.size();
			}
		};
		
		selectedFilesList = new JList(selectedFilesModel);
		selectedFilesList.setCellRenderer(new DefaultListCellRenderer() {
			private final AddFilesChooserUI owner;
			
{
	owner = AddFilesChooserUI.this;
}
			
			// Each row reads as name, " -- ", canonical path. For example, /home/a.txt shows
			// "a.txt -- /home/a.txt". On Mac OS X a parentless entry is labelled with the boot
			// volume name. If the canonical path throws, only the plain name is shown.
			public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
				super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
				
				Icon icon = null;
				File file = (File)value;
				String name = null;
				
				String parentStr = file.getParent();
				if (parentStr == null) parentStr = "";
				
				try {
					name = (isMacOsX() && parentStr.equals("")) ? Platform.getBootVolumeName() + " -- " + file.getCanonicalPath(): file.getName() + " -- " + file.getCanonicalPath();
				} catch (Exception e) {
					name = file.getName();
				};
				
				if (name == null) name = "";
				
				setText(name);
				
				// On the classic Mac look, items directly under "/" get the hard-drive image.
				// Motif uses its bundled folder or file images, and the other cases ask the
				// chooser for the icon.
				if (isMacLookAndFeel() && parentStr.trim().equals("/")) {
					icon = getHardDriveIcon();
				} else if (isMacOsX() && file.isDirectory() && (parentStr.equals("") || (parentStr.trim().equalsIgnoreCase("/Volumes")))) {
					icon = owner.getFileChooser().getIcon(file);
				} else if (isMotif()) {
					if (file.isDirectory())
						icon = getFolderGhostIcon();
					else
						icon = getFileIcon();
				} else {
					icon = owner.getFileChooser().getIcon(file);
				} 
				
				setIcon(icon);
				return this;
			}
		});
		
		// Single selection means Remove and its button state always concern exactly one file.
		selectedFilesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectedFilesList.addListSelectionListener(new ListSelectionListener() {
			
    		private final AddFilesChooserUI owner;
    		
{
	owner = AddFilesChooserUI.this;
}

			public void valueChanged(ListSelectionEvent e) {
				owner.updateButtons(); 
			}
		});
		
		selectedFilesPanel.add(new JScrollPane(selectedFilesList),BorderLayout.CENTER);
		selectedFilesPanel.setMinimumSize(listSize);
		
		chooser.add(Box.createRigidArea(vGap));
		
		int row = 0;
		JPanel cPanel = null;
		
		GridBagPanel gbm = new GridBagPanel();
		chooser.add(gbm);
		
		// The checkbox exists only on Mac platforms, starts from the stored MacBinary preference,
		// and takes row 0, which pushes the button row to row 1.
		if (Platform.isMacOS || Platform.isMacOSX) {
			macBinaryCheckBox = new JCheckBox("MacBinary All Files and Folders",Preferences.getInstance().getMacBinaryDefaultSetting());
			macBinaryCheckBox.setToolTipText("Check to MacBinary files added to the list");
			gbm.addComponent(macBinaryCheckBox,row++,0,1,GridBagConstraints.REMAINDER,GridBagConstraints.HORIZONTAL,new Insets(0,10,0,0),GridBagConstraints.WEST,1.0,1.0);
		}
		
		cancelButton = new InstallerButton(cancelButtonText) {
			private final AddFilesChooserUI owner;
			
{
	owner = AddFilesChooserUI.this;
}
			
			public Dimension getMaximumSize() {
				return new Dimension(Short.MAX_VALUE,Short.MAX_VALUE);
			}
		};
		
		cPanel = new JPanel();
		cPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		// The height is recomputed from the cancel button, and this row uses a width of 75.
		buttonHeight = cancelButton.getPreferredSize().height;
	        cancelButton.setPreferredSize(new Dimension(75,buttonHeight));

		cancelButton.setMnemonic(cancelButtonMnemonic);
		cancelButton.setToolTipText(cancelButtonToolTipText);
		cancelButton.addActionListener(getCancelSelectionAction());
		cPanel.add(cancelButton);
		
		approveButton = new InstallerButton(getApproveButtonText(chooser)) {
			private final AddFilesChooserUI owner;
			
{
	owner = AddFilesChooserUI.this;
}
			
			public Dimension getMaximumSize() {
				return new Dimension(Short.MAX_VALUE,Short.MAX_VALUE);
			}
		};
		approveButton.setPreferredSize(new Dimension(75,buttonHeight));
		approveButton.setMnemonic(getApproveButtonMnemonic(chooser));
		approveButton.addActionListener(approveAction);
		approveButton.setToolTipText(getApproveButtonToolTipText(chooser));
		cPanel.add(approveButton);
		
		cPanel.add(Box.createRigidArea(new Dimension(0,0)));
		// In the argument slot where the checkbox passed GridBagConstraints.HORIZONTAL, the value
		// 2 (HORIZONTAL) and a weight of 1.0 are passed only when row is still 0, which means no
		// checkbox was added.
		gbm.addComponent(cPanel,row,0,1,GridBagConstraints.REMAINDER,row == 0 ? 2 : 0,new Insets(0,0,0,0),GridBagConstraints.EAST,row == 0 ? 1.0 : 0.0,1.0);
		
		// No trailing gap is added on classic Mac OS.
		if (!isMacOsClassic) chooser.add(Box.createRigidArea(vGap));
			
		// Sets the initial state; approve starts disabled because the chosen list is empty.
		updateButtons();
	}
	
	/**
	 * Fills the base class's icon fields per look, plus openDirectoryIcon. Motif takes only the
	 * images loaded in the static block and leaves the hard-drive and floppy icons as the base set
	 * them. The Mac looks also rename the open-directory text to "Open Folder".
	 */
	public void installIcons(JFileChooser chooser) {
		if (isMotif) {
			directoryIcon = folderGhostIcon;
			fileIcon = fileGrayIcon;
			computerIcon = computerMotifIcon;
			upFolderIcon = upFolderMotifIcon;
			homeFolderIcon = homeFolderMotifIcon;
			openDirectoryIcon = inFolderMotifIcon;
		} else if (isMacLookAndFeel) {
			directoryIcon = UIManager.getIcon("FileView.directoryIcon");
			fileIcon = UIManager.getIcon("FileView.fileIcon");
			computerIcon = UIManager.getIcon("FileView.computerIcon");
			hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
			floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
			upFolderIcon = upFolderMacIcon;
			homeFolderIcon = desktopIcon;
			openDirectoryIcon = inFolderMacIcon;
			openDirectoryText = "Open Folder";
			openDirectoryToolTip = "Open Folder";
		} else if (isMacOsX) {
			directoryIcon = UIManager.getIcon("FileView.directoryIcon");
			fileIcon = UIManager.getIcon("FileView.fileIcon");
			hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
			floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
			computerIcon = computerMacOsXIcon;
			upFolderIcon = upFolderMacOsXIcon;
			homeFolderIcon = homeFolderMacOsXIcon;
			openDirectoryIcon = inFolderMacOsXIcon;
			openDirectoryText = "Open Folder";
			openDirectoryToolTip = "Open Folder";
		} else {
			directoryIcon = UIManager.getIcon("FileView.directoryIcon");
			fileIcon = UIManager.getIcon("FileView.fileIcon");
			computerIcon = UIManager.getIcon("FileView.computerIcon");
			hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
			floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
			upFolderIcon = UIManager.getIcon("FileChooser.upFolderIcon");
			homeFolderIcon = UIManager.getIcon("FileChooser.homeFolderIcon");
			// Any look that is not Motif, Mac or Windows gets the metal open-directory image.
			if (isWindowsLookAndFeel)
				openDirectoryIcon = inFolderWindowsIcon;
			else
				openDirectoryIcon = inFolderMetalIcon;
		}
	}
	
	/**
	 * Overriding this makes the base class use goUpAction as well.
	 */
	public Action getChangeToParentDirectoryAction() {
		return goUpAction;
	}
	

	//************************************
	// Mac Binary Stuff
	//************************************
	public boolean isMacBinary() {
		// The checkbox is created under the same platform test, so it is non-null whenever it is
		// read here.
		if (Platform.isMacOS || Platform.isMacOSX)
			return macBinaryCheckBox.isSelected();
		else
			return false;
	}

	/**
	 * Approve is enabled only when the chosen-files list has rows, and Remove only when one of its
	 * rows is selected. Both are disabled before that list exists.
	 */
	public void updateButtons() {
		if (selectedFilesList != null) {
			if (selectedFilesList.getModel().getSize() == 0) 
				approveButton.setEnabled(false);
			else
				approveButton.setEnabled(true);

			if (selectedFilesList != null) {
				if (selectedFilesList.getSelectedIndex() >= 0 && selectedFilesList.getSelectedValue() != null) 
					removeButton.setEnabled(true);
				else
					removeButton.setEnabled(false);
			}
		} else {
			approveButton.setEnabled(false);
			removeButton.setEnabled(false);
		}
	}
	
	/**
	 * Each UIManager lookup that returns null falls back to an English default where one is given
	 * here.
	 */
	public void installStrings(JFileChooser c) {
		super.installStrings(c);
		lookInMnemonic = UIManager.getInt("FileChooser.lookInLabelMnemonic");
		lookInLabel = UIManager.getString("FileChooser.lookInLabelText");
		upFolderToolTip = UIManager.getString("FileChooser.upFolderToolTipText");
		if (upFolderToolTip == null) upFolderToolTip = "Up One Folder";
		upFolderAccessibleName = UIManager.getString("FileChooser.upFolderAccessibleName");
		homeToolTip = UIManager.getString("FileChooser.homeFolderToolTipText");
		if (homeToolTip == null) homeToolTip = "Home Directory";
		homeAccessibleName = UIManager.getString("FileChooser.homeFolderAccessibleName");
		desktopToolTip = "Desktop";
	}
	
	/**
	 * Wraps a list over the base class's directory model in a scroll pane. It relies on
	 * directoryButton already existing, because it attaches the open listener to it.
	 */
	public JPanel createFileListPanel(JFileChooser fc) {

		JPanel p = new JPanel(new BorderLayout());
	
		fileList = new JList();
		fileList.setCellRenderer(new DefaultListCellRenderer() {
			
    		private final AddFilesChooserUI owner;
    		
{
	owner = AddFilesChooserUI.this;
}
			
			public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
				super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
				
				Icon icon = null;
				File file = (File)value;
				String fileName = owner.getFileChooser().getName(file);
				
				String parentStr = file.getParent();
				if (parentStr == null) parentStr = "";
				
				setText(fileName);
				
				// On the classic Mac look, directories directly under "/" get the hard-drive
				// image. On Mac OS X, a top-level directory whose name is "/" is relabelled with
				// the boot volume name.
				if (isMacLookAndFeel() && file.isDirectory() && parentStr.trim().equals("/")) {
					icon = getHardDriveIcon();
					
				} else if (isMacOsX() && file.isDirectory() && (parentStr.trim().equals("") || (parentStr.trim().equalsIgnoreCase("/Volumes")))) {
					icon = owner.getFileChooser().getIcon(file);
					if (fileName.equals("/")) setText(Platform.getBootVolumeName());
				} else {
					icon = owner.getFileChooser().getIcon(file);
				} 
				
				setIcon(icon);
				return this;
			}
		});
		
		fileList.setModel(getModel());
		
		fileList.addListSelectionListener(new ListSelectionListener() {
			
    		private final AddFilesChooserUI owner;
    		
{
	owner = AddFilesChooserUI.this;
}

			public void valueChanged(ListSelectionEvent e) {
				owner.updateButtons(); 
			}
		});
		
		// Both listeners receive every click; each acts only on its own click count.
		fileList.addMouseListener(createSingleClickListener(fc,fileList));
		fileList.addMouseListener(createDoubleClickListener(fc,fileList));
		directoryButton.addActionListener(createOpenListener(fileList));
		p.add(new JScrollPane(fileList),BorderLayout.CENTER);
		return p;
    }

	/**
	 * Detaches the same action instances that installComponents attached, before the base class
	 * tears down the rest.
	 */
	public void uninstallUI(JComponent c) {
        cancelButton.removeActionListener(getCancelSelectionAction());
        approveButton.removeActionListener(approveAction);
        addButton.removeActionListener(addAction);
        addAllButton.removeActionListener(addAllAction);
        removeButton.removeActionListener(removeAction);
        super.uninstallUI(c);
    }
    
   // Dimension stuff
	public Dimension getPreferredSize(JComponent c) {
        return preferredSize;
    }
    
    public Dimension getMinimumSize(JComponent c) {
        return minimumSize;
    }
    
    
    public Dimension getMaximumSize(JComponent c) {
        return new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
    }

	/**
	 * A single click only refreshes the button states; the index computed from the point is not
	 * used.
	 */
	public MouseListener createSingleClickListener(JFileChooser fc,JList list) {
		return new MouseAdapter() {
			
    		private final AddFilesChooserUI owner;
    		public JList targetList;
    		
{
	owner = AddFilesChooserUI.this;
	targetList = list;
}
			
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 1) {
					targetList.locationToIndex(e.getPoint());
					owner.updateButtons();
				}
			}
		};
	}
	
	/**
	 * Opens the first selected entry of the list when it is traversable. On Mac OS X a parentless
	 * entry first sets /Volumes as the directory, then the entry itself. Nothing happens when no
	 * row is selected.
	 */
	public ActionListener createOpenListener(JList list) {
		return new ActionListener() {
			
    		private final AddFilesChooserUI owner;
    		public JList targetList;
    		
{
	owner = AddFilesChooserUI.this;
	targetList = list;
}
			
			public void actionPerformed(ActionEvent e) {
				if (targetList == null) return;
				int i = targetList.getMinSelectionIndex();
				if (i >= 0) {
					File theFile = (File)targetList.getModel().getElementAt(i);
					if (owner.getFileChooser().isTraversable(theFile)) {
						if (isMacOsX() && theFile.getParent() == null) {
							owner.getFileChooser().setCurrentDirectory(new File("/Volumes"));
						}
						// The selection is cleared before the move, so no stale row stays selected
						// in the new listing.
						targetList.clearSelection();
						owner.getFileChooser().setCurrentDirectory(theFile);
					}
				} 
			}
		};
	}
	
	/**
	 * A double click on a traversable entry enters it, with the same /Volumes step on Mac OS X as
	 * the open button. On a file it runs removeSelectedFiles, which is the Add button's action.
	 * Button states refresh after any click, including clicks that do not count as a double click.
	 */
	public MouseListener createDoubleClickListener(JFileChooser fc,JList list) {
		return new MouseAdapter() {
			
    		private final AddFilesChooserUI owner;
    		public JList targetList;
    		
{
	owner = AddFilesChooserUI.this;
	targetList = list;
}
			
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int index = targetList.locationToIndex(e.getPoint());
					if (index >= 0) {
						File theFile = (File)targetList.getModel().getElementAt(index);
						if (owner.getFileChooser().isTraversable(theFile)) {
							if (isMacOsX() && theFile.getParent() == null) {
								owner.getFileChooser().setCurrentDirectory(new File("/Volumes"));
							}
							targetList.clearSelection();
							owner.getFileChooser().setCurrentDirectory(theFile);
						} else {
							((AddFilesChooser)owner.getFileChooser()).removeSelectedFiles();
						}
					}
				}
				owner.updateButtons();
			}
		};
	}
	
	/**
	 * Keeps the UI in step with chooser property changes. A new selected file is shown and
	 * scrolled into view. A directory change clears the icon cache and selection, then updates the
	 * combo. A changed accessory is swapped into the accessory panel, and approve-button
	 * properties are copied onto the approve button.
	 */
	public PropertyChangeListener createPropertyChangeListener(JFileChooser fc) {
		return new PropertyChangeListener() {
			
    		private final AddFilesChooserUI owner;
    		
{
	owner = AddFilesChooserUI.this;
}
			
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (prop.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
					File theFile = (File)e.getNewValue();
					if (theFile != null) {
						owner.setFileName(owner.getFileChooser().getName(theFile));
						// Only a file present in the current listing is selected and scrolled to.
						if (owner.getModel().contains(theFile)) {
							owner.getFileList(owner).setSelectedIndex(owner.getModel().indexOf(e.getNewValue()));
							owner.getFileList(owner).ensureIndexIsVisible(owner.getFileList(owner).getSelectedIndex());
						}
					}
				} else if (prop.equals(JFileChooser.DIRECTORY_CHANGED_PROPERTY)) {
					owner.clearIconCache();
					owner.getFileList(owner).clearSelection();
					// A DefaultComboBoxModel means a Mac look, which rebuilds the whole combo;
					// otherwise the ancestor rows of the DirectoryComboModel are spliced again in
					// place.
					if (owner.getDirectoryModel(owner) instanceof DefaultComboBoxModel) {
						owner.setDirectoryChanging(owner,true);
						owner.getElements();
						owner.setDirectoryChanging(owner,false);
					} else {
						File dir = owner.getFileChooser().getCurrentDirectory();
						if (dir != null)
						   DirectoryComboModel.setDirectory((DirectoryComboModel)(owner.getDirectoryModel(owner)),dir);
					}
				} else if (prop.equals(JFileChooser.FILE_SELECTION_MODE_CHANGED_PROPERTY)) {
					owner.clearIconCache();
               				 owner.getFileList(owner).clearSelection();
				} else if (prop == JFileChooser.ACCESSORY_CHANGED_PROPERTY) {
					if (owner.getAccessoryPanel() != null) {
						if (e.getOldValue() != null) owner.getAccessoryPanel().remove((JComponent)e.getOldValue());
						JComponent cc = (JComponent)e.getNewValue();
						if (cc != null) owner.getAccessoryPanel().add(cc,BorderLayout.CENTER);
					}
				} else if (prop == JFileChooser.APPROVE_BUTTON_TEXT_CHANGED_PROPERTY || prop == JFileChooser.DIALOG_TYPE_CHANGED_PROPERTY ) {
					JFileChooser cc = owner.getFileChooser();
					owner.getApproveButtonOf(owner).setText(owner.getApproveButtonText(cc));
					owner.getApproveButtonOf(owner).setToolTipText(owner.getApproveButtonToolTipText(cc));
					owner.getApproveButtonOf(owner).setMnemonic(owner.getApproveButtonMnemonic(cc));
				} else if (prop.equals(JFileChooser.APPROVE_BUTTON_MNEMONIC_CHANGED_PROPERTY)) {
					owner.getApproveButtonOf(owner).setMnemonic(owner.getApproveButtonMnemonic(owner.getFileChooser()));
				}
			}
		};
	}

	/**
	 * Scrolls only when the file is in the current directory model; otherwise it does nothing.
	 */
	public void ensureFileIsVisible(JFileChooser cc,File f) {
		if (getModel().contains(f)) {
			fileList.ensureIndexIsVisible(getModel().indexOf(f));
		}
	}

	/**
	 * Invalidating and then validating the base directory model forces the current directory's
	 * listing to be reloaded.
	 */
	public void rescanCurrentDirectory(JFileChooser cc) {
		getModel().invalidateFileCache();
		getModel().validateFileCache();
	}

	public String getFileName() {
		if (fileNameField != null)
			return fileNameField.getText();
		else
			return null;
	}

	public void setFileName(String filename) {
		if (fileNameField != null)
			fileNameField.setText(filename);
	}

    public String getDirectoryName() {
		return null;
    }
    
    public void setDirectoryName(String dirname) {
    }
    
    /**
     * Renders combo rows with an indent of ten pixels per ancestor through one reused
     * IndentedIcon. Its icon and depth are overwritten on every call, which works because each
     * rendered component is painted before the next cell is requested.
     */
    public DefaultListCellRenderer createDirectoryRenderer(JFileChooser fc) {
	    return new DefaultListCellRenderer() {
		    public IndentedIcon indentedIcon;
			private final AddFilesChooserUI owner;
			
{
	owner = AddFilesChooserUI.this;
	indentedIcon = new IndentedIcon(owner);
}
			
			public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
				super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
				
				Icon icon = null;
				File file = (File)value;
				// A null value occurs when the combo has nothing selected, and it is drawn as a
				// blank row.
				if (file == null) {
					setText("");
					return this;
				}
				String fileName = owner.getFileChooser().getName(file);
				
				String parentStr = file.getParent();
				if (parentStr == null) parentStr = "";
				
				boolean topLevel;
				
				// The classic Mac look names "/" with the desktop name. Mac OS X names a
				// parentless entry either "Computer" or the boot volume name.
				if (isMacLookAndFeel && fileName.trim().equals("/")) {
					setText(owner.getDesktopName(owner));
					topLevel = true;
				} else if (isMacOsX && parentStr.trim().equals("")) {
					if (file instanceof ComputerFile) 
						setText("Computer");
					else
						setText(Platform.getBootVolumeName());
					topLevel = true;
				} else {
					setText(fileName);
					topLevel = false;
				}
				
				// indent each entry by the number of its ancestors
				int depth = 0;
    			// Swing renders the closed combo's shown value with index -1, so that value is
    			// drawn unindented, and the Mac looks never indent. For /home/user the depth is 2,
    			// an indent of 20 pixels.
    			if (!isMacLookAndFeel && !isMacOsX && index != -1) {
					File theFile = file;
					while (theFile.getParent() != null) {
						theFile = owner.getFileChooser().getFileSystemView().createFileObject(theFile.getParent());
        				depth++;
        			}
    			}
    			
    			// The Mac looks use bundled images for the desktop level, the drives under "/" and
    			// the Computer entry. Motif shows its computer image for "/" and a ghost folder
    			// for everything else.
    			if (isMacLookAndFeel) {
    				if (topLevel) {
    					icon = getDesktopIcon();
    				} else if (parentStr.trim().equals("/")) {
    					icon = getHardDriveIcon();
    				} else {
    					icon = owner.getFileChooser().getIcon(file);
    				}
    			} else if (isMacOsX && file.isDirectory() && (parentStr.trim().equals("") || (parentStr.trim().equalsIgnoreCase("/Volumes")))) {
					if (file instanceof ComputerFile)
						icon = getComputerIcon();
					else
						icon = owner.getFileChooser().getIcon(file);
				} else if (isMotif()) {
					if (fileName.trim().equals("/"))
						icon = getMotifComputerIcon();
					else
						icon = getFolderGhostIcon();
				} else {
					icon = owner.getFileChooser().getIcon(file); 
    			}
    			
				indentedIcon.icon = icon;
				indentedIcon.depth = depth;
				setIcon(indentedIcon);
				return this;
			}
		};
	}
	
    /**
     * Called from installComponents only for the looks that are not Mac.
     */
    public DirectoryComboModel createDirectoryModel(JFileChooser fc) {
	    return new DirectoryComboModel();
    } 
	public JButton getApproveButton(JFileChooser fc) {
    		return approveButton;
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError, so the static block's failure to find its
	 * anchor class stops the class from loading.
	 */
	public static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

	public static boolean isWindows9x() {		
		return isWindows9x;
	}
	
	public static boolean isMacLookAndFeel() {
		
		return isMacLookAndFeel;
	}
	
	public static boolean isMacOsX() {
		
		return isMacOsX;
	}

	public static Icon getHardDriveIcon() {
		
		return macHardDriveIcon;
	}
	
	/**
	 * Gives the owner's browsing list, which is null until createFileListPanel runs.
	 */
	public static JList getFileList(AddFilesChooserUI owner) {
		
		return owner.fileList;
	}
	
	public static javax.swing.ComboBoxModel getDirectoryModel(AddFilesChooserUI owner) {
		
		return owner.directoryModel;
	}

	/**
	 * Stores the flag on owner and returns the value just set.
	 */
	public static boolean setDirectoryChanging(AddFilesChooserUI owner,boolean v) {
		
		owner.directoryChanging = v;
		return v;
	}
	
	public static InstallerButton getApproveButtonOf(AddFilesChooserUI owner) {
		
		return owner.approveButton;
	}
	
	public static String getDesktopName(AddFilesChooserUI owner) {
		
		return owner.desktopName;
	}
	
	public static Icon getDesktopIcon() {
		
		return desktopIcon;
	}
	
	public static Icon getComputerIcon() {
		
		return computerMacOsXIcon;
	}
	
	public static boolean isMotif() {
		
		return isMotif;
	}
	
	public static Icon getMotifComputerIcon() {
		
		return computerMotifIcon;
	}

	public static Icon getFolderGhostIcon() {
		
		return folderGhostIcon;
	}

	public static JComboBox getDirectoryComboBox(AddFilesChooserUI owner) {
		
		return owner.directoryComboBox;
	}

	public static Icon getFileIcon() {
		
		return fileGrayIcon;
	}
}
