/*
 * Builds the Project Information task panel of the designer and keeps its controls in step with
 * the current project. createUI must run first: it creates every control, registers this object as
 * the edit, action and item listener, and calls layoutUI, which adds the log and bundled-VM
 * sections only when their features are enabled. updateFromProject copies project values into the
 * controls, while handleEvent, actionPerformed and itemStateChanged write user changes back
 * through DesignerUtil.setProperty. Installer-name edits can also raise compatibility warnings on
 * background threads, which share the warningsSuppressed, warningDialogShowing and
 * nameWarningDialog fields through the static accessors at the end.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

import unnamed.WarningDialog;
import unnamed.GridBagPanel;
import unnamed.TextLabel;
import unnamed.Fonts;
import unnamed.UIStyler;
import unnamed.PanelBorder;
import unnamed.FilteredTextField;
import unnamed.DesignerUtil;
import unnamed.DesignerContext;
import unnamed.EditListener;
import unnamed.DesignerFrame;
import unnamed.DesignerController;
import unnamed.LabeledCheckBox;
import unnamed.LabeledRadioButton;
import unnamed.MagicFolderChooser;
import unnamed.GuiUtil;
import unnamed.EditEvent;

public class TProjInfo extends TaskCustomizer implements ActionListener, EditListener, ItemListener
{
	private TextLabel productNameLabel;
	private TextLabel installerNameLabel;
	private TextLabel defaultFoldersNote;
	private TextLabel titleBarNote;
	
	private FilteredTextField installerNameField;
	private FilteredTextField productNameField;
  
	private LabeledCheckBox installLogCheckBox;
	private LabeledRadioButton plainTextRadio;
	private LabeledRadioButton xmlRadio;
	/**
	 * Makes the XML and plain-text radios mutually exclusive; it is created when the field is
	 * initialized, while the bundled-VM group is created in createUI.
	 */
	private ButtonGroup logFormatGroup = new ButtonGroup();
	
	private MagicFolderChooser jreInstallFolderField;
	private ButtonGroup bundledVmGroup;
	private LabeledRadioButton alwaysInstallRadio;
	private LabeledRadioButton launchAnywhereOnlyRadio;
	private LabeledRadioButton neverInstallRadio;
	private LabeledCheckBox keepBundledVmCheckBox;

	private TextLabel bundledVmLabel;
	private TextLabel vmFolderLabel;
	private TextLabel pathSeparatorLabel;
	private FilteredTextField jreDirectoryNameField;
	
	private TextLabel projectSaveLabel;
	private FilteredTextField projectFileField;
  
	/**
	 * Non-null only while a name warning created in handleEvent is pending or open; the dialog
	 * thread resets it to null after the dialog closes.
	 */
	private WarningDialog nameWarningDialog;
	/**
	 * Set to true by the name-warning thread after its dialog closes; once true, handleEvent does
	 * not open the name warning again for this customizer.
	 */
	private boolean warningDialogShowing;
	/**
	 * Ensures the 27-character warning thread is started at most once per customizer.
	 */
	private boolean lengthWarningShown;
	/**
	 * True while a warning thread is running; it makes handleEvent skip both warnings, and each
	 * thread sets it back to false once its dialog closes.
	 */
	private boolean warningsSuppressed = false;
  
	public TProjInfo(DesignerController interpreter)
	{    
		super(interpreter);
	}
  
	public void createUI()
	{
		super.context = DesignerContext.getCurrent();
		
		this.setForeground(Color.black);
		this.setBackground(DesignerUtil.BACKGROUND_COLOR);
		this.setFont(Fonts.DEFAULT);
    
		projectFileField = new FilteredTextField("", 40);
		// Read-only: it only shows the project file's absolute path, filled in by
		// updateFromProject.
		projectFileField.setEditable(false);
		projectSaveLabel = new TextLabel("Project Save Location:");
    
		productNameLabel = new TextLabel("Product Name:");
		productNameField = new FilteredTextField("", 40);
		// Rejects backslash, slash, colon, asterisk, question mark, double quote, angle brackets
		// and pipe, the characters Windows forbids in file names.
		productNameField.invalidChars = "\\/:*?\"<>|";
		installerNameLabel = new TextLabel("Installer Name:");
		installerNameField = new FilteredTextField("", 40);
		installerNameField.invalidChars = "\\/:*?\"<>|";
		
		defaultFoldersNote = new TextLabel("Default installation and Alias, Link, Shortcut folders can be set in the Platforms task", 2);
		installLogCheckBox = new LabeledCheckBox("Generate install log during installation:");
		plainTextRadio = new LabeledRadioButton("Plain text format");
		xmlRadio = new LabeledRadioButton("XML format");
		logFormatGroup.add(xmlRadio);
		logFormatGroup.add(plainTextRadio);
    
		// Bundled VM stuff
		vmFolderLabel = new TextLabel("VM Install Folder:");
		jreInstallFolderField = new MagicFolderChooser();
		// Derives a smaller font from the chooser's own: same name and style, size reduced by
		// Fonts.getSmallSizeOffset().
		jreInstallFolderField.setFont(new Font(jreInstallFolderField.getFont().getName(),
											   jreInstallFolderField.getFont().getStyle(),
											   jreInstallFolderField.getFont().getSize() - Fonts.getSmallSizeOffset()));
		pathSeparatorLabel = new TextLabel("/");
		jreDirectoryNameField = new FilteredTextField();
		jreDirectoryNameField.invalidChars = "\\/:*?\"<>|";
    
    
		bundledVmLabel = new TextLabel("Install Bundled Virtual Machine:");
		bundledVmGroup = new ButtonGroup();
		alwaysInstallRadio = new LabeledRadioButton("Always", false);
		launchAnywhereOnlyRadio = new LabeledRadioButton("Only when installing a LaunchAnywhere", true);
		neverInstallRadio = new LabeledRadioButton("Never", false);
		bundledVmGroup.add(alwaysInstallRadio);
		bundledVmGroup.add(launchAnywhereOnlyRadio);
		bundledVmGroup.add(neverInstallRadio);
		keepBundledVmCheckBox = new LabeledCheckBox("Do not remove bundled VM when uninstalling", false);
    
		// Folders offered as the VM install location.
		jreInstallFolderField.setFolderFlags(132879);
		jreInstallFolderField.addFolder(MagicFolder.get(7));
		jreInstallFolderField.addFolder(MagicFolder.get(158));
		jreInstallFolderField.addFolder(MagicFolder.get(16));
		jreInstallFolderField.addFolder(MagicFolder.get(996));
		jreInstallFolderField.addFolder(MagicFolder.get(11));
		jreInstallFolderField.addFolder(MagicFolder.get(2));
		jreInstallFolderField.addFolder(MagicFolder.get(22));
		jreInstallFolderField.addFolder(MagicFolder.get(23));
		jreInstallFolderField.addFolder(MagicFolder.get(25));
		jreInstallFolderField.addFolder(MagicFolder.get(24));
		jreInstallFolderField.addFolder(MagicFolder.get(999));
		jreInstallFolderField.addFolder(MagicFolder.get(998));
		jreInstallFolderField.addFolder(MagicFolder.get(997));
		jreInstallFolderField.addFolder(MagicFolder.get(981));
		jreInstallFolderField.addFolder(MagicFolder.get(983));
		jreInstallFolderField.addFolder(MagicFolder.get(1111));
		jreInstallFolderField.addFolder(MagicFolder.get(1112));
		jreInstallFolderField.addFolder(MagicFolder.get(993));
    
		// Selecting a folder fires itemStateChanged, which stores the folder's id as
		// JREInstallDirectory.
		jreInstallFolderField.addItemListener(this);

		titleBarNote = new TextLabel("Displayed on title bar of installer panels");
		titleBarNote.setFont(Fonts.SMALL);
    
		// Text fields report through handleEvent, buttons and check boxes through actionPerformed;
		// both route changes to project properties.
		productNameField.addEditListener(this);
		installerNameField.addEditListener(this);
		installLogCheckBox.addActionListener(this);
		plainTextRadio.addActionListener(this);
		xmlRadio.addActionListener(this);
		jreDirectoryNameField.addEditListener(this);
		alwaysInstallRadio.addActionListener(this);
		launchAnywhereOnlyRadio.addActionListener(this);
		neverInstallRadio.addActionListener(this);
		keepBundledVmCheckBox.addActionListener(this);
    
		// layoutUI needs every component created above, and UIStyler.apply runs after layout, once
		// all children are in the panel.
		layoutUI();
		UIStyler.apply(this);
	}
  
	public void layoutUI()
	{
		// Shared by the top-level sections: 10 pixels above and at both sides, none below, so
		// stacked sections are spaced by their top insets.
		Insets inset = new Insets(10, 10, 0, 10);
  
		GridBagPanel interiorPanel = new GridBagPanel();
		interiorPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder()," Project Information ", TitledBorder.LEFT, TitledBorder.TOP,Fonts.TITLE));

		interiorPanel.addComponent(productNameLabel,      0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
		interiorPanel.addComponent(productNameField,      1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
		// The -1 top inset pulls the note up against the product name field above it.
		interiorPanel.addComponent(titleBarNote,			  1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
		interiorPanel.addComponent(installerNameLabel,    0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
		interiorPanel.addComponent(installerNameField,    1, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
		interiorPanel.addComponent(projectSaveLabel,      0, 3, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), GridBagConstraints.WEST, 0, 0);
		interiorPanel.addComponent(projectFileField,      1, 3, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 10), GridBagConstraints.WEST, 1, 0);
    
		GridBagPanel pathPanel = new GridBagPanel();
		pathPanel.setBackground(getBackground());
		pathPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder()," Default Installation Folders ", TitledBorder.LEFT, TitledBorder.TOP,Fonts.TITLE));
		pathPanel.addComponent(defaultFoldersNote,    0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), GridBagConstraints.WEST, 1, 0);
    
		GridBagPanel logPanel = new GridBagPanel();
		logPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder()," Installation Log ", TitledBorder.LEFT, TitledBorder.TOP,Fonts.TITLE));
		logPanel.addComponent(installLogCheckBox, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 10, 0), GridBagConstraints.WEST, 0, 0);
		logPanel.addComponent(xmlRadio, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), GridBagConstraints.WEST, 0, 0);
		logPanel.addComponent(plainTextRadio,    2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 5, 10, 10), GridBagConstraints.WEST, 1, 0);

		GridBagPanel vmPanel = new GridBagPanel();
		vmPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder()," Bundled Virtual Machine ", TitledBorder.LEFT, TitledBorder.TOP,Fonts.TITLE));
    
		Container radioPanel = new GridBagPanel(); // Panel to hold the VM install radio buttons and the uninstall check box
		// Four rows of one column, so the three radios and the check box stack with equal heights.
		radioPanel.setLayout(new GridLayout(4, 1, 0, 0));
		radioPanel.add(alwaysInstallRadio);
		radioPanel.add(launchAnywhereOnlyRadio);
		radioPanel.add(neverInstallRadio);
		radioPanel.add(keepBundledVmCheckBox);
    
		vmPanel.addComponent(bundledVmLabel,               0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.NORTHWEST, 0, 0);
		vmPanel.addComponent(vmFolderLabel,                1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, -5, 0, 10), GridBagConstraints.WEST, 1, 0);

		// The radio stack spans all remaining rows in column 0, beside the folder row and the
		// filler below it.
		vmPanel.addComponent(radioPanel,                   0, 1, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(3, 30, 10, 0), GridBagConstraints.WEST, 0, 1);
		vmPanel.addComponent(jreInstallFolderField,        1, 1, 1, 1, GridBagConstraints.NONE, new Insets(3, 15, 10, 0), GridBagConstraints.WEST, 0, 0);
		vmPanel.addComponent(pathSeparatorLabel,           2, 1, 1, 1, GridBagConstraints.NONE, new Insets(3, 3, 10, 0), GridBagConstraints.WEST, 0, 0);
		vmPanel.addComponent(jreDirectoryNameField,        3, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 10, 10), GridBagConstraints.WEST, 1, 0);
		// Empty filler with weight 1 in both directions takes the leftover space, keeping the
		// folder chooser and name field at the top of the section.
		vmPanel.addComponent(new TextLabel(), 1, 2, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1, 1);

		// Row counter: each section takes the next row, so optional sections leave no gaps when
		// their features are disabled.
		int s = 0;
		addComponent(interiorPanel,     		0, s, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, inset, GridBagConstraints.WEST, 1, 0);
		s ++;
		addComponent(pathPanel,     		0, s, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, inset, GridBagConstraints.WEST, 1, 0);

		// Example: with the log feature on and the VM feature off, the rows are 0 project info, 1
		// default folders, 2 log, 3 filler.
		if (Installer.featureIsEnabled(Installer.FEATURE_INSTALL_LOG))
		{
			s++;
			addComponent(logPanel,         0, s, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, inset, GridBagConstraints.WEST, 1, 0);
		}
		if (Installer.featureIsEnabled(Installer.FEATURE_BUNDLE_VM_CUSTOMIZER))
		{
			s++;
			// The last section gets vertical weight 1 and spans the remaining rows, so it absorbs
			// the extra height.
			addComponent(vmPanel,  0, s , GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), GridBagConstraints.NORTHWEST, 1, 1);
		}
		//
		// Add a panel to gobble up all the extra space.
		//
		else
		{
			s++;
			addComponent(new TextLabel(), 0, s, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), GridBagConstraints.NORTHWEST, 1, 1);
      
		}
	}
  
	/**************************************************************************
	 * PropertyChangeEvent Handlers
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
	}
  
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
	}
  
	public void updateFromProject()
	{
		// The full path is set both as text and as tooltip, so it can be read even when the field
		// is too narrow to show it.
		String tooltipText = getProject().getProjectFile().getAbsolutePath();
		projectFileField.setText(tooltipText);
		projectFileField.setToolTipText(tooltipText);
		productNameField.setText(getProject().getProductName());
		installerNameField.setText(getProject().getInstallerName());
		// The project stores the folder as an id; MagicFolder.get turns it back into the folder to
		// select.
		jreInstallFolderField.setSelectedFolder(MagicFolder.get(getProject().getJREInstallDirectory()));
		jreDirectoryNameField.setText(getProject().getJREDirectoryName());
		installLogCheckBox.setSelected(getProject().getInstallLogEnabled());
		// Log format 0 is XML, 1 is plain text
		xmlRadio.setSelected(getProject().getInstallLogFormat() == 0);
		plainTextRadio.setSelected(getProject().getInstallLogFormat() == 1);
		// The format radios are enabled only while logging is on, matching what actionPerformed
		// does when the check box toggles.
		xmlRadio.setEnabled(getProject().getInstallLogEnabled());
		plainTextRadio.setEnabled(getProject().getInstallLogEnabled());
    
		// Select the correct VM install option (1 = always, 2 = LaunchAnywhere only, 4 = never)
		if (getProject().getBundledJREInstall() == 1)
		{
			alwaysInstallRadio.setSelected(true);
			keepBundledVmCheckBox.setEnabled(true);
		}
		else if (getProject().getBundledJREInstall() == 2)
		{
			launchAnywhereOnlyRadio.setSelected(true);
			keepBundledVmCheckBox.setEnabled(true);
		}
		else if (getProject().getBundledJREInstall() == 4)
		{
			neverInstallRadio.setSelected(true);
			// Only the never option disables the keep check box; a value other than 1, 2 or 4
			// selects no radio and leaves its enabled state as it was, and the folder fields are
			// enabled or disabled only in actionPerformed.
			keepBundledVmCheckBox.setEnabled(false);
		}
		// The check box means keep while the project flag means uninstall, so the value is
		// inverted: uninstallJRE true leaves it unchecked.
		keepBundledVmCheckBox.setSelected(!getProject().getUninstallJRE());
	}

	public void itemStateChanged(ItemEvent e)
	{
		// The VM folder chooser is the only component that registers this item listener in
		// createUI; the source check still filters other events.
		Component source = (Component)e.getSource();
		if (source == jreInstallFolderField)
		{
			// Stores the numeric folder id, the same form updateFromProject reads back through
			// MagicFolder.get.
			DesignerUtil.setProperty(getProject(), "JREInstallDirectory", null, new Integer(jreInstallFolderField.getSelectedFolder().getId()));
		}
	}
  
	public void actionPerformed(ActionEvent e)
	{
		Component source = (Component)e.getSource();
		if (source == installLogCheckBox)
		{
			// Enabling follows the check box directly, so turning logging off greys out both
			// format radios without changing the chosen format.
			DesignerUtil.setProperty(getProject(), "installLogEnabled", null, new Boolean(installLogCheckBox.isSelected()));
			xmlRadio.setEnabled(installLogCheckBox.isSelected());
			plainTextRadio.setEnabled(installLogCheckBox.isSelected());
		}
		else if (source == xmlRadio)
		{
			// Writes only while this radio is selected; 0 is the XML code, as read in
			// updateFromProject.
			if (xmlRadio.isSelected())
			{
				getProject().setInstallLogFormat(0);
				// Passes the value read back from the project, so the property change carries what
				// was just stored.
				DesignerUtil.setProperty(getProject(), "installLogFormat", null, new Integer(getProject().getInstallLogFormat()));
			}
		}
		else if (source == plainTextRadio)
		{
			if (plainTextRadio.isSelected())
			{
				// 1 is the plain-text code.
				getProject().setInstallLogFormat(1);
				DesignerUtil.setProperty(getProject(), "installLogFormat", null, new Integer(getProject().getInstallLogFormat()));
			}
		}
		else if (source == alwaysInstallRadio)
		{
			// 1 means always; the folder fields and keep check box are enabled for every option
			// except never (4).
			DesignerUtil.setProperty(getProject(), "bundledJREInstall", null, new Integer(1));
			keepBundledVmCheckBox.setEnabled(true);
			jreDirectoryNameField.setEnabled(true);
			jreInstallFolderField.setEnabled(true);
		}
		else if (source == launchAnywhereOnlyRadio)
		{
			DesignerUtil.setProperty(getProject(), "bundledJREInstall", null, new Integer(2));
			keepBundledVmCheckBox.setEnabled(true);
			jreDirectoryNameField.setEnabled(true);
			jreInstallFolderField.setEnabled(true);
			
		}
		else if (source == neverInstallRadio)
		{
			// With no bundled VM installed, the folder, directory name and keep options do not
			// apply, so all three are disabled.
			DesignerUtil.setProperty(getProject(), "bundledJREInstall", null, new Integer(4));
			keepBundledVmCheckBox.setEnabled(false);
			jreDirectoryNameField.setEnabled(false);
			jreInstallFolderField.setEnabled(false);
			
		}
		else if (source == keepBundledVmCheckBox)
		{
			// Inverted: checking keep stores uninstallJRE as false.
			DesignerUtil.setProperty(getProject(), "uninstallJRE", null, new Boolean(!keepBundledVmCheckBox.isSelected()));
		}
	}

	public void handleEvent(EditEvent event)
	{
		Component source = (Component)event.getSource();
		if (source == productNameField)
		{
			// Stored untrimmed, unlike the installer name below.
			DesignerUtil.setProperty(getProject(), "productName", null, productNameField.getText());
		}
		else if (source == installerNameField)
		{
			final Preferences prefs = Preferences.getInstance();
			final String prefKey = "ask.InstallerNameSpaces";
			String installerName = installerNameField.getText();
			// Warns when the name has 9 or more characters or contains a space, but only while the
			// ask.InstallerNameSpaces preference is on; the dialog's check box can turn it off.
			if(((installerName.length() >= 9) || (installerName.indexOf(" ") != -1)) && prefs.getBoolean(prefKey))
			{
				StringBuffer message = new StringBuffer();
				message.append("Some platforms only support file names in 8.3 ");
				message.append("format when reading from ISO-9660 CD-ROMs.  ");
				message.append("If you plan to distribute your installers via ");
				message.append("CD-ROM, limit the name of your installer to ");
				message.append("8 characters.\n\n");
				message.append("In addition, you may have entered spaces in the ");
				message.append("Installer Name field.  ");
				message.append("Spaces in the installer's name may cause problems ");
				message.append("with the HTML page and applet that are automtically ");
				message.append("generated by InstallAnywhere when building 'Web Installers.'");
				// Opens at most one dialog: none may be pending, the panel must be on screen, none
				// may have been shown before, and no other warning may be running.
				if(nameWarningDialog == null && isShowing() && !warningDialogShowing && !warningsSuppressed)
				{
					nameWarningDialog = new WarningDialog(GuiUtil.getFrame(this),
														  "Compatibility Warning",
														  "Incompatible installer name",
														  message.toString());
					nameWarningDialog.setCheckboxVisible(true);
					nameWarningDialog.setCheckboxLabel("Don't show again");
                    
                    // The dialog runs on its own thread, so handleEvent returns and the installer
                    // name is stored while the dialog is still open.
                    final TProjInfo finalDialog = this;
					Thread shower = new Thread()
						{
							public void run()
							{
                                getWarningDialog(finalDialog).show();
								setWarningsSuppressed(finalDialog, false);
								// Checking Don't show again turns the preference off and saves it,
								// so later edits skip the size and space test entirely.
								prefs.setBoolean(prefKey, !getWarningDialog(finalDialog).isCheckboxSelected());
								prefs.save();
								// Marks the dialog as shown, which keeps the dialog condition
								// above false for the rest of this customizer's life.
								setDialogShowing(finalDialog, true);
								setWarningDialog(finalDialog, null);
							}
						};
					
					shower.start();
					// Set right after starting the thread, so the length check below is skipped
					// for this same edit.
					warningsSuppressed = true;
				}
			}
			// Example: a 30-character name with the preference on first opens the name dialog and
			// skips this check; after it closes, the next edit shows this warning once.
			if(installerName.length() >= 28 && !warningsSuppressed)
			{
				StringBuffer message = new StringBuffer();
				message.append("Mac OS Classic does not support file names greater than ");
				message.append("31 characters. InstallAnywhere requires 4 characters ");
				message.append("for its own use. \n");
				message.append("If you plan to build installers for Mac OS Classic, limit the ");
				message.append("name of your installer to 27 characters.");
                final String lengthMessage = message.toString();
				// lengthWarningShown is never reset, so this warning appears at most once per
				// customizer even if the name is shortened and lengthened again.
				if(!lengthWarningShown)
				{
                    final TProjInfo finalComp = this;
					Thread shower = new Thread()
						{
							public void run()
							{
								new WarningDialog(GuiUtil.getFrame(finalComp),
												  "Compatibility Warning",
												  "27 character limit.",
                                                  lengthMessage).show();
								setWarningsSuppressed(finalComp, false);
							}
						};
					shower.start();
					warningsSuppressed = true;
					lengthWarningShown = true;
				}
			}
			// Stored trimmed; then the frame title is refreshed, which needs the enclosing frame
			// to be a DesignerFrame or the cast throws ClassCastException.
			DesignerUtil.setProperty(getProject(), "installerName", null, installerNameField.getText().trim());
			((DesignerFrame)GuiUtil.getFrame(this)).updateTitle();
		}
		else if (source == jreDirectoryNameField)
		{
			// The directory name goes under the chosen VM install folder, shown after the slash
			// label.
			DesignerUtil.setProperty(getProject(), "JREDirectoryName", null, jreDirectoryNameField.getText());
		}
	}
  
	/**
	 * These static accessors let the warning threads read and update one customizer's warning
	 * state by reference; each setter returns the value it stored.
	 */
	public static WarningDialog getWarningDialog(TProjInfo customizer)
	{
		return customizer.nameWarningDialog;
	}
  
	public static boolean setWarningsSuppressed(TProjInfo customizer, boolean val)
	{
		customizer.warningsSuppressed = val;
		return val;
	}
  
	public static boolean setDialogShowing(TProjInfo customizer, boolean val)
	{
		customizer.warningDialogShowing = val;
		return val;
	}
  
	public static WarningDialog setWarningDialog(TProjInfo customizer, WarningDialog val)
	{
		customizer.nameWarningDialog = val;
		return val;
	}
}
