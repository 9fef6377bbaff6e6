/*
 * Builds the designer panel for a Windows service registration action and keeps its controls in
 * step with that action's bean properties. The constructor creates, lays out and wires the
 * controls before it finishes the layout, so listeners are attached only after every control
 * exists. Control events go to actionPerformed and handleEvent. These write properties through
 * BeanCustomizer.setProperty and, where the display depends on the change, call refreshFields to
 * re-read the whole action. refreshFields also moves this panel's target listener onto the
 * currently chosen file action, so edits to that target redraw the fields. chooseInstalledFile is
 * shared at package level for picking a file action through a modal chooser.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.InstallUninstaller;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.ActionChooserDialog;
import unnamed.BeanCustomizer;
import unnamed.CheckBox;
import unnamed.ColorScheme;
import unnamed.ComponentUtil;
import unnamed.EditEvent;
import unnamed.EditField;
import unnamed.EditListener;
import unnamed.FillerPanel;
import unnamed.FontScheme;
import unnamed.LayoutHelper;
import unnamed.ObjectFilter;
import unnamed.PushButton;
import unnamed.RadioButton;
import unnamed.TargetEvent;
import unnamed.TargetListener;
import unnamed.TextLabel;

/**
 * This class represents a customizer for the InstallNTService action
 *
 *
 */
public class AInstallNTService extends ActionDashboard implements
		ActionListener, EditListener, TargetListener {
	private EditField installedExecutableField;
	private EditField systemTargetField;
	private EditField serviceNameField;
	private EditField serviceShortNameField;
	private TextLabel targetLabel;
	private TextLabel serviceNameLabel;
	private TextLabel serviceShortNameLabel;
	private PushButton chooseTargetButton;
	private RadioButton installedRadio;
	private RadioButton existingRadio;
	private CheckBox startAutomaticCheck;
	private CheckBox allowGUICheck;
	private ButtonGroup radioGroup;
	/**
	 * The file action this panel is registered on as a target listener. refreshFields replaces it
	 * each time it runs, and it stays null while the chosen target has no usable destination name.
	 */
	public FileAction targetAction = null;
	private PropertyChangeSupport propertyChangeSupport = null;
	/**
	 * Set from the edited action on the first actionPerformed call and kept from then on.
	 */
	private InstallNTService cachedAction;

	/**
	 * Constructor for the AInstallNTService object
	 */
	public AInstallNTService() {
		super("Register Windows Service");
		setFont(FontScheme.defaultFont);
		// The components must exist before layout and listener wiring touch them, and finishLayout
		// runs last over the fully populated content panel.
		createComponents();
		layoutComponents();
		addListeners();
		LayoutHelper.finishLayout(contentPanel);
	}

	private void createComponents() {
		targetLabel = new TextLabel(
				"Executable to Register as a Windows Service:");
		// Both radios start unselected and share radioGroup, so selecting one clears the other.
		// refreshFields later sets their real state from the action.
		installedRadio = new RadioButton("Installed executable:", false);
		existingRadio = new RadioButton("Existing executable:", false);
		radioGroup = new ButtonGroup();
		radioGroup.add(installedRadio);
		radioGroup.add(existingRadio);
		installedExecutableField = new EditField();
		// The installed executable is shown read-only and changes only through the Choose Target
		// button.
		installedExecutableField.setEditable(false);
		chooseTargetButton = new PushButton("Choose Target...");
		systemTargetField = new EditField();
		serviceNameLabel = new TextLabel("Service Name:");
		serviceNameField = new EditField();
		serviceShortNameLabel = new TextLabel("Service Name (Short):");
		serviceShortNameField = new EditField();
		startAutomaticCheck = new CheckBox(
				"Start service automatically at system startup");
		allowGUICheck = new CheckBox("Allow service to show GUI");
	}

	/**
	 * Rows go on a grid bag. Column 0 holds the labels and the indented radios, column 1 the
	 * fields and column 2 the target button. Only components with weightx 1.0 take extra width.
	 */
	private void layoutComponents() {
		int row = 0;
		contentPanel.addComponent(serviceNameLabel, 0, row, 1, 1,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(serviceNameField, 1, row, GridBagConstraints.REMAINDER, 1,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		row++;
		contentPanel.addComponent(serviceShortNameLabel, 0, row, 1, 1,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(serviceShortNameField, 1, row, GridBagConstraints.REMAINDER, 1,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		row++;
		contentPanel.addComponent(targetLabel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10,
				10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		row++;
		contentPanel.addComponent(installedRadio, 0, row, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(installedExecutableField, 1, row, 1,
				1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
		contentPanel.addComponent(chooseTargetButton, 2, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 10), GridBagConstraints.EAST, 0.0, 0.0);
		row++;
		contentPanel.addComponent(existingRadio, 0, row, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(systemTargetField, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		row++;
		contentPanel.addComponent(startAutomaticCheck, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		row++;
		contentPanel.addComponent(allowGUICheck, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		row++;
		// The filler spans all remaining rows and carries both weights, so it takes the spare
		// space and keeps the controls packed at the top.
		contentPanel.addComponent(new FillerPanel(), 0, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH,
				new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
	}

	/**
	 * Radios, checkboxes and the button report through actionPerformed, and the editable text
	 * fields report through handleEvent. The read-only installed executable field gets no
	 * listener.
	 */
	private void addListeners() {
		chooseTargetButton.addActionListener(this);
		installedRadio.addActionListener(this);
		existingRadio.addActionListener(this);
		startAutomaticCheck.addActionListener(this);
		allowGUICheck.addActionListener(this);
		systemTargetField.addEditListener(this);
		serviceNameField.addEditListener(this);
		serviceShortNameField.addEditListener(this);
	}

	/**
	 * Called by the target file action that refreshFields registered on, so a change to that
	 * target redraws this panel.
	 */
	public void targetChanged(TargetEvent evt) {
		refreshFields();
	}

	/**
	 * Re-reads every displayed value from the action. It can be called repeatedly because it
	 * detaches from the previous target before attaching to the current one.
	 */
	public void refreshFields() {
		// The cast assumes this panel edits only InstallNTService actions.
		InstallNTService action = (InstallNTService) this.action;
		// Among the pre-install actions only an existing executable can be used
		if (ComponentUtil.getOwner(this) instanceof TPreActions) {
			// The property is forced to false before it is read below, so the radios then show
			// Existing selected.
			BeanCustomizer.setProperty(this.action, "useInstalledExecutable",
					null, new Boolean(false));
			installedRadio.setEnabled(false);
			chooseTargetButton.setEnabled(false);
		}
		startAutomaticCheck.setSelected(action.getStartAutomatically());
		allowGUICheck.setSelected(action.getAllowGUI());
		boolean useInstalledExecutable = action.getUseInstalledExecutable();
		// Each executable source enables only its own controls. When useInstalledExecutable is
		// true, the installed field and the button are enabled and the path field is disabled;
		// when it is false, the reverse holds.
		installedRadio.setSelected(useInstalledExecutable);
		existingRadio.setSelected(!useInstalledExecutable);
		installedExecutableField.setEnabled(useInstalledExecutable);
		installedExecutableField.setEditable(false);
		chooseTargetButton.setEnabled(useInstalledExecutable);
		systemTargetField.setEnabled(!useInstalledExecutable);
		FileAction target = action.getTargetAction();
		// Detaching first means a replaced target no longer calls targetChanged on this panel.
		if (this.targetAction != null) {
			this.targetAction.removeTargetListener(this);
			this.targetAction = null;
		}
		String s = target == null ? null : target.getDestinationName();
		// A target whose destination name is null or blank counts as no target. The placeholder is
		// shown, no listener is attached, and targetAction stays null.
		if ((target == null) || (s == null) || s.trim().equals("")) {
			this.installedExecutableField.setText("<No target selected>");
			this.installedExecutableField.setForeground(ColorScheme.getPlaceholderColor());
		} else {
			this.targetAction = target;
			this.targetAction.addTargetListener(this);
			// The field shows the target's classpath value, while the emptiness check above uses
			// its destination name.
			this.installedExecutableField.setText(target.getClasspath());
			this.installedExecutableField.setForeground(ColorScheme.getTextColor());
		}
		String systemTargetFile = action.getSystemTargetFile();
		System.err
				.println("InstallNTService: action.getSystemTargetFile() = "
						+ systemTargetFile);
		// Null and whitespace-only values both become empty and show a placeholder in the
		// placeholder color, and non-empty values are shown trimmed. The service name fields below
		// follow the same pattern.
		s = (systemTargetFile == null) ? "" : systemTargetFile.trim();
		this.systemTargetField.setText(s.equals("") ? "<No target executable specified>"
				: s);
		this.systemTargetField.setForeground(s.equals("") ? ColorScheme.getPlaceholderColor()
				: ColorScheme.getTextColor());
		String serviceName = action.getServiceName();
		System.err.println("InstallNTService: action.getServiceName() = "
				+ serviceName);
		s = (serviceName == null) ? "" : serviceName.trim();
		this.serviceNameField.setText(s.equals("") ? "<No service name specified>"
				: s);
		this.serviceNameField.setForeground(s.equals("") ? ColorScheme.getPlaceholderColor()
				: ColorScheme.getTextColor());
		String serviceShortName = action.getServiceShortName();
		System.err
				.println("InstallNTService: action.getServiceShortName() = "
						+ serviceShortName);
		s = (serviceShortName == null) ? "" : serviceShortName.trim();
		this.serviceShortNameField
				.setText(s.equals("") ? "<No service short name specified>" : s);
		this.serviceShortNameField.setForeground(s.equals("") ? ColorScheme.getPlaceholderColor()
				: ColorScheme.getTextColor());
	}

	/**
	 * Copies the edited text into the matching property and switches the field to the text color,
	 * since the field may have been showing a placeholder color. Only a service name change also
	 * calls refresh.
	 */
	public void handleEvent(EditEvent evt) {
		InstallNTService action = (InstallNTService) this.action;
		Component source = (Component) evt.getSource();
		if (source == systemTargetField) {
			BeanCustomizer.setProperty(this.action, "systemTargetFile",
					null, systemTargetField.getText());
			systemTargetField.setForeground(ColorScheme.getTextColor());
		} else if (source == serviceNameField) {
			BeanCustomizer.setProperty(this.action, "serviceName", null,
					serviceNameField.getText());
			serviceNameField.setForeground(ColorScheme.getTextColor());
			refresh();
		} else if (source == serviceShortNameField) {
			BeanCustomizer.setProperty(this.action, "serviceShortName",
					null, serviceShortNameField.getText());
			serviceShortNameField.setForeground(ColorScheme.getTextColor());
		}
	}

	/**
	 * The button and the radios update the action and then redraw through refreshFields. The two
	 * checkboxes only set their property, because their own state already shows the new value.
	 */
	public void actionPerformed(ActionEvent ae) {
		Component source = (Component) ae.getSource();
		if (this.cachedAction == null) {
			this.cachedAction = (InstallNTService) this.action;
		}
		if (source == chooseTargetButton) {
			chooseTarget();
			refreshFields();
		} else if ((source == installedRadio) || (source == existingRadio)) {
			// Both radios map to one boolean, the installed radio's state after the click. For
			// example, clicking Existing stores false.
			BeanCustomizer.setProperty(this.action, "useInstalledExecutable",
					null, new Boolean(installedRadio.isSelected()));
			refreshFields();
		} else if (source == startAutomaticCheck) {
			BeanCustomizer.setProperty(this.action, "startAutomatically", null,
					new Boolean(startAutomaticCheck.isSelected()));
		} else if (source == allowGUICheck) {
			BeanCustomizer.setProperty(this.action, "allowGUI", null, new Boolean(
					allowGUICheck.isSelected()));
		}
	}

	private void chooseTarget() {
		FileAction choice = chooseInstalledFile(this, getInstaller());
		// When no choice comes back, the action is left unchanged.
		if (choice == null) {
			return;
		}
		// Once the choice is stored as targetAction, refreshFields attaches the target listener to
		// it and shows its classpath.
		BeanCustomizer.setProperty(action, "targetAction", null, choice);
		refreshFields();
	}

	/**
	 * The plain file-installing action of the project picked in a modal action chooser (as a
	 * service executable or the file Execute Target File runs), or null.
	 */
	static FileAction chooseInstalledFile(Component owner, Installer installer) {
		// Only plain file-installing actions can be chosen as the service executable
		ObjectFilter filter = new ObjectFilter() {
			public boolean accept(Object o) {
				if (!(o instanceof FileAction)) {
					return false;
				}
				// Actions that install files but handle them in some other way are rejected by
				// type: running them, shortcuts, uninstallers, directory contents and expansion.
				if ((o instanceof ExecFile) || (o instanceof InstallNTService)
						|| (o instanceof CreateShortcut)
						|| (o instanceof InstallUninstaller)
						|| (o instanceof InstallDirCont)
						|| (o instanceof ExpandFile)) {
					return false;
				}
				return true;
			}

		};
		ActionChooserDialog actionDialog = new ActionChooserDialog(
				ComponentUtil.getFrame(owner), installer, filter);
		// The dialog is modal, so selectedValue is read only after the user closes it.
		actionDialog.setVisible(true);
		FileAction choice = (FileAction) actionDialog.selectedValue;
		// An InstallDirectory passes the filter as a FileAction but is rejected here, so callers
		// get null just as they do when nothing is selected.
		if ((choice == null) || (choice instanceof InstallDirectory)) {
			return null;
		}
		return choice;
	}

	/**
	 * Adds a property change listener; ignored while no change support
	 * exists.
	 *
	 * @param listener
	 *            the property change listener to add
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (this.propertyChangeSupport != null) {
			this.propertyChangeSupport.addPropertyChangeListener(listener);
		}
	}

	/**
	 * Removes the specified property change listener.
	 *
	 * @param listener
	 *            the property change listener to remove
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		// Does nothing while propertyChangeSupport is null, the same as addPropertyChangeListener.
		if (this.propertyChangeSupport != null) {
			this.propertyChangeSupport.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Property changes are ignored.
	 */
	public void propertyChange(PropertyChangeEvent e) {
	}

}
