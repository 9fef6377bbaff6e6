/*
 * Builds the project info step: four text fields for product name, installer name, install folder
 * name and application name, each backed by its own document. Every insert or removal in a
 * document goes through syncToModel, which writes the field's text to the matching project
 * property at once, so the model follows each keystroke. onShow makes sure the project has a
 * wizard executable before the application name field is filled, because that field's edits write
 * to the executable's destination name. Inserts into the installer name also start background
 * threads that show compatibility warnings, sharing warningDialog and warningDismissed with the
 * step through static accessors.
 */
package unnamed;

import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;

public class ProjectInfoStep extends ProjectStep implements DocumentListener {
	/**
	 * Magic folder 155 as an InstallDirMF; loadFromProject reads its path and folder name edits
	 * write it back.
	 */
	private static InstallDirMF installDirFolder = (InstallDirMF) MagicFolder.get(155);
	private DefaultStyledDocument productNameDoc;
	private DefaultStyledDocument installerNameDoc;
	private DefaultStyledDocument folderNameDoc;
	private DefaultStyledDocument appNameDoc;
	private GridBagPanel infoPanel;
	private JLabel productNameLabel;
	private JLabel hintLabel;
	private JLabel installerNameLabel;
	private JLabel folderNameLabel;
	private JLabel appNameLabel;
	private JTextField productNameField;
	private JTextField installerNameField;
	private JTextField folderNameField;
	private JTextField appNameField;
	private String productDir;
	private String imageFile = "wProjInfo.png";
	/**
	 * Set once by the static block from the platform; used in the application name label and its
	 * hint.
	 */
	private static String shortcutType;
	private ProjectWizard installer;
	/**
	 * The compatibility dialog currently open, or null; at most one is created at a time.
	 */
	private MessageDialog warningDialog;
	/**
	 * Set after the first compatibility dialog closes, after which this step never opens it again.
	 */
	private boolean warningDismissed;

	public ProjectInfoStep(ProjectWizard wizard) {
		installer = wizard;
	}

	public void init() {
		super.init();
		productDir = titleBar.getImagePath();
		setIcon(GuiUtil.loadImage(productDir + imageFile, this));
		setTitle("Type the requested information about your product into each field.");
		productNameDoc = new DefaultStyledDocument();
		installerNameDoc = new DefaultStyledDocument();
		folderNameDoc = new DefaultStyledDocument();
		appNameDoc = new DefaultStyledDocument();
		infoPanel = new GridBagPanel();
		productNameLabel = new JLabel("Product Name:");
		productNameField = new JTextField(productNameDoc, null, 0);
		hintLabel = new JLabel("(Displayed on Title Bar of Install Steps)");
		installerNameLabel = new JLabel("Installer Name:");
		installerNameField = new JTextField(installerNameDoc, null, 0);
		folderNameLabel = new JLabel("Install Folder Name:");
		folderNameField = new JTextField(folderNameDoc, null, 0);
		// shortcutType is already set here, since the static block runs before any instance
		// exists.
		appNameLabel = new JLabel(new StringBuffer().append("Application & ").append(shortcutType).append(" Name:")
				.toString());
		appNameField = new JTextField(appNameDoc, null, 15);
		productNameField.setMargin(new Insets(2, 3, 2, 3));
		installerNameField.setMargin(new Insets(2, 3, 2, 3));
		folderNameField.setMargin(new Insets(2, 3, 2, 3));
		appNameField.setMargin(new Insets(2, 3, 2, 3));
		getFont();
		hintLabel.setFont(WizardFonts.smallFont);
		infoPanel.setBorder(BorderFactory.createTitledBorder(new StepBorder(), " Project Info ", TitledBorder.LEFT, TitledBorder.TOP,
				WizardFonts.titleFont));
		addDocumentListeners();
		setHints();
	}

	public void layoutComponents() {
		super.layoutComponents();
		infoPanel.addComponent(productNameLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
		infoPanel.addComponent(productNameField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
		infoPanel.addComponent(hintLabel, 1, 1, 1, 1, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), GridBagConstraints.WEST, 1.0D, 0.0D);
		infoPanel.addComponent(installerNameLabel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
		infoPanel.addComponent(installerNameField, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
		infoPanel.addComponent(folderNameLabel, 0, 3, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
		infoPanel.addComponent(folderNameField, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
		infoPanel.addComponent(appNameLabel, 0, 4, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
		infoPanel.addComponent(appNameField, 1, 4, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0D, 0.0D);
		// An empty label spanning the remaining rows takes all spare space, so the fields stay at
		// the top.
		infoPanel.addComponent(new JLabel(), 0, 5, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
		addToContent(infoPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
	}

	public void setHints() {
		String appNameHint = new StringBuffer()
				.append("Specify the file name of your application and its corresponding ")
				.append(shortcutType.toLowerCase()).append(".").toString();
		setHint(productNameLabel, "Specify the name of your product.");
		setHint(productNameField, "Specify the name of your product.");
		setHint(installerNameLabel, "Specify the name of the installer to be built.");
		setHint(installerNameField, "Specify the name of the installer to be built.");
		setHint(folderNameLabel, "Specify the name of the folder into which your application will be installed.");
		setHint(folderNameField, "Specify the name of the folder into which your application will be installed.");
		setHint(appNameLabel, appNameHint);
		setHint(appNameField, appNameHint);
		setHint(navigation.backButton, "Click to go back to the \"New/Open Project\" step.");
		setHint(navigation.nextButton, "Click to go to the \"Add Files\" step.");
	}

	private void addDocumentListeners() {
		productNameDoc.addDocumentListener(this);
		installerNameDoc.addDocumentListener(this);
		folderNameDoc.addDocumentListener(this);
		appNameDoc.addDocumentListener(this);
	}

	/**
	 * setText fires document events, so each loaded value is also written back through
	 * syncToModel, and a loaded installer name can trigger the length warnings.
	 */
	public void loadFromProject() {
		productNameField.setText(getInstaller().getProductName());
		installerNameField.setText(getInstaller().getInstallerName());
		folderNameField.setText(installDirFolder.getMagicFolderPath());
	}

	public void onShow() {
		// reuses the project's first executable unless it is the uninstaller; otherwise creates one with a shortcut
		if (getInstaller().getWizardME() == null) {
			Enumeration executables = getInstaller().getChildrenOfType(MakeExecutable.class);
			boolean createNew = false;
			MakeExecutable existing = null;
			// Only the first executable found is considered; if it is the uninstaller a new one is
			// made rather than looking further.
			if (executables.hasMoreElements()) {
				existing = (MakeExecutable) executables.nextElement();
				if (existing instanceof InstallUninstaller)
					createNew = true;
				else
					getInstaller().setWizardME(existing);
			} else {
				createNew = true;
			}
			if (createNew) {
				// The new executable is named after the product and placed in magic folder 155;
				// its shortcut gets a null destination name and goes into magic folder 158.
				MakeExecutable executable = new MakeExecutable();
				executable.setDestinationName(getInstaller().getProductName());
				getInstaller().getGhostDirectory(MagicFolder.get(155)).addVisualChild(executable);
				getInstaller().setWizardME(executable);
				executable.addToInstallTree();
				CreateShortcut shortcut = new CreateShortcut();
				shortcut.setTargetAction(executable);
				shortcut.setDestinationName(null);
				getInstaller().getGhostDirectory(MagicFolder.get(158)).addVisualChild(shortcut);
				shortcut.addToInstallTree();
			}
		}
		// By here getWizardME is non-null, either from before or set above.
		appNameField.setText(getInstaller().getWizardME().getDestinationName());
	}

	/**
	 * Maps a changed document to its bean property and writes the field's current text; an
	 * installer name change also retitles the wizard frame.
	 */
	private void syncToModel(Document document) {
		if (document == productNameDoc)
			ProjectStep.setBeanProperty(getInstaller(), "productName", null, productNameField.getText());
		else if (document == installerNameDoc) {
			ProjectStep.setBeanProperty(getInstaller(), "installerName", null, installerNameField.getText());
			((ProjectWizard) GuiUtil.getFrame(this)).updateTitle(getInstaller());
		} else if (document == folderNameDoc) {
			ProjectStep.setBeanProperty(installDirFolder, "magicFolderPath", null, folderNameField.getText());
			ProjectStep.setBeanProperty(getInstaller(), null, null, null);
		} else if (document == appNameDoc) {
			ProjectStep.setBeanProperty(getInstaller().getWizardME(), "destinationName", null, appNameField.getText());
		}
	}

	public void insertUpdate(DocumentEvent event) {
		Document document = event.getDocument();
		syncToModel(document);
		if (document == installerNameDoc) {
			Preferences preferences = Preferences.getInstance();
			final String prefKey = "ask.InstallerNameSpaces";
			String text = installerNameField.getText();
			// Passes when the text is exactly 9 characters long or contains a space, and only
			// while the "ask.InstallerNameSpaces" preference is true; typing "setup app" passes at
			// the space and again at the ninth character.
			if ((text.length() == 9 || text.indexOf(" ") != -1) && preferences.getBoolean(prefKey)) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("Some platforms only support file names in 8.3 ");
				buffer.append("format when reading from ISO-9660 CD-ROMs.  ");
				buffer.append("If you plan to distribute your installers via ");
				buffer.append("CD-ROM, limit the name of your installer to ");
				buffer.append("8 characters.\n\n");
				buffer.append("In addition, you may have entered spaces in the ");
				buffer.append("Installer Name field.  ");
				buffer.append("Spaces in the installer's name may cause problems ");
				buffer.append("with the HTML page and applet that are automtically ");
				buffer.append("generated by InstallAnywhere when building 'Web Installers.'");
				final String warningMessage = buffer.toString();
				Object dialogResult = null;

				// Creates a dialog only when none is open, the step is on screen and no earlier
				// dialog was dismissed, so repeated keystrokes do not stack dialogs.
				if (warningDialog == null && isShowing() && !warningDismissed) {
					warningDialog = new MessageDialog(GuiUtil.getFrame(this), "Compatibilty Warning",
							"Incompatible installer name", warningMessage);
					warningDialog.setCheckboxVisible(true);
					warningDialog.setCheckboxText("Don't show again");

					// The dialog is shown from a new thread, so insertUpdate returns at once.
					new Thread() {
						private final Preferences prefs;
						private final String key;
						private final ProjectInfoStep owner;

						{
							owner = ProjectInfoStep.this;
							prefs = preferences;
							key = prefKey;
						}

						public void run() {
							ProjectInfoStep.getWarningDialog(owner).show();
							// The checkbox is read after show returns; a checked "Don't show
							// again" stores false, which stops the preference check above from
							// passing.
							prefs.setBoolean(key, !ProjectInfoStep.getWarningDialog(owner).isCheckboxSelected());
							prefs.save();
							ProjectInfoStep.setWarningDismissed(owner, true);
							// Clearing the dialog while dismissed is set keeps this step from
							// opening another one; focus then goes back to the installer name
							// field.
							ProjectInfoStep.setWarningDialog(owner, null);
							ProjectInfoStep.getInstallerNameField(owner).requestFocus();
						}
					}.start();
				}
			}
			// Fires each time an insert leaves exactly 28 characters, with no preference or
			// open-dialog check, so each such insert starts its own dialog thread.
			if (text.length() == 28) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("Mac OS Classic does not support file names greater than ");
				buffer.append("31 characters. InstallAnywhere requires 4 characters ");
				buffer.append("for its own use. \n");
				buffer.append("If you plan to build installers for Mac OS Classic, limit the ");
				buffer.append("name of your installer to 27 characters.");
				final String limitMessage = buffer.toString();
				new Thread() {
					private final String message;
					private final ProjectInfoStep owner;

					{
						owner = ProjectInfoStep.this;
						message = limitMessage;
					}

					public void run() {
						new MessageDialog(GuiUtil.getFrame(owner), "Compatibility Warning", "27 character limit.",
								message).show();
						ProjectInfoStep.getInstallerNameField(owner).requestFocus();
					}
				}.start();
			}
		}
	}

	/**
	 * Removals sync the model too but never warn.
	 */
	public void removeUpdate(DocumentEvent event) {
		syncToModel(event.getDocument());
	}

	/**
	 * Attribute changes do not alter text, so nothing is synced.
	 */
	public void changedUpdate(DocumentEvent event) {
	}

	// the platform's word for a shortcut
	static {
		// Mac checks come first, so Mac OS X is given "Alias" even if isUnix is also true there.
		if (Platform.isMac || Platform.isMacOSX)
			shortcutType = "Alias";
		else if (Platform.isUnix)
			shortcutType = "Link";
		else if (Platform.isOS2)
			shortcutType = "Shadow";
		else
			shortcutType = "Shortcut";
	}

	/**
	 * These static accessors give the warning threads the step's private dialog, dismissed flag
	 * and installer name field.
	 */
	public static MessageDialog getWarningDialog(ProjectInfoStep step) {
		return step.warningDialog;
	}

	public static boolean setWarningDismissed(ProjectInfoStep step, boolean dismissed) {
		return step.warningDismissed = dismissed;
	}

	public static MessageDialog setWarningDialog(ProjectInfoStep step, MessageDialog dialog) {
		return step.warningDialog = dialog;
	}

	public static JTextField getInstallerNameField(ProjectInfoStep step) {
		return step.installerNameField;
	}
}
