/*
 * Edits one registry action, whose entries come either from a table edited in a dialog or from a
 * .reg or .zgr file parsed into the same entry list. Every user change is written to the action
 * through ZeroGCustomizerPanel.setProperty, and reloadFromAction then rebuilds all widgets from
 * the action's state. The table model and the legacy list both read the action's entry list, so
 * refreshing means firing model events or rebuilding list strings rather than copying data into
 * widgets. The listeners take speedRegistry from editedObject on first use, so they still work if
 * reloadFromAction has not run yet.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.util.SpeedRegistryData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;

import unnamed.DefaultRecordValidator;
import unnamed.KeyedRecord;
import unnamed.ZeroGBorder;
import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGCustomizerPanel;
import unnamed.ZeroGDialog;
import unnamed.ZeroGEditEvent;
import unnamed.ZeroGEditListener;
import unnamed.ZeroGFileDialog;
import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGListPanel;
import unnamed.ZeroGNoteLabel;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGStyle;
import unnamed.ZeroGTableEditor;
import unnamed.ZeroGTextField;
import unnamed.ZeroGUtil;
import unnamed.ZeroGWindowUtil;

public class ASpeedRegistry extends ActionDashboard implements ActionListener, ZeroGEditListener, ItemListener {

	/**
	 * The action being edited. It stays null until reloadFromAction or a listener runs; the table
	 * model, list, editor and file code all read through it.
	 */
	private SpeedRegistry speedRegistry;
	/**
	 * Recreated by each showEntryEditor call; the OK listener reads it back through getEditor to
	 * collect the edited rows.
	 */
	private ZeroGTableEditor editor = null;
	private ZeroGLabel commentLabel;
	private ZeroGLabel uninstallLabel;
	private ZeroGRadioButton chooseFileRadio;
	private ZeroGRadioButton registryEntriesRadio;
	private ZeroGTextField fileField;
	private ZeroGTextField commentField;
	private ZeroGButton editEntriesButton;
	private ZeroGButton chooseFileButton;
	private ButtonGroup buttonGroup;
	private ZeroGComboBox uninstallOptions = null;
	private ZeroGNoteLabel noteLabel;
	private JScrollPane scrollPane;
	private JTable table;
	private String pendingPath = null;
	private ZeroGListPanel listPanel;
	/**
	 * The entry list as of the last reload. Only updateRegistryList reads it, to build the legacy
	 * list text.
	 */
	private Vector propertyList = new Vector();
	private PropertyChangeSupport propertyChangeSupport = null;
	private ZeroGDialog editorDialog = null;

	/**
	 * Cached Class for SpeedRegistryData, loaded on the first showEntryEditor call and reused
	 * after that.
	 */
	public static Class speedRegistryDataClass;

	public ASpeedRegistry(String name) {
		super(name);
		setFont(ZeroGFonts.defaultFont);
		initComponents();
		layoutComponents();
		addListeners();
		ZeroGStyle.apply(this.contentPanel);
	}

	public ASpeedRegistry() {
		this("Set Windows Registry - Multiple Entries");
	}

	public void initComponents() {
		commentLabel = new ZeroGLabel("Comment:");
		uninstallLabel = new ZeroGLabel("Uninstall Options:");
		editEntriesButton = new ZeroGButton("Edit Entries...");
		chooseFileButton = new ZeroGButton("Choose File...");
		commentField = new ZeroGTextField();
		fileField = new ZeroGTextField();
		// Read-only: the file can only be set through chooseFile, which also checks the extension.
		fileField.setEditable(false);
		registryEntriesRadio = new ZeroGRadioButton("Registry entries:", false);
		chooseFileRadio = new ZeroGRadioButton("Choose a file:", false);
		noteLabel = new ZeroGNoteLabel("Choose a RegEdit formatted (.reg) or a " + "Acme Registry formatted (.zgr) file.");
		// Grouping makes the two radios mutually exclusive, so exactly one of entries mode or file
		// mode shows as selected.
		buttonGroup = new ButtonGroup();
		buttonGroup.add(registryEntriesRadio);
		buttonGroup.add(chooseFileRadio);
		// The item order is significant: itemStateChanged stores the selected index, and
		// reloadFromAction selects by that stored index.
		uninstallOptions = new ZeroGComboBox();
		uninstallOptions.addItem("Rollback entries to previous values");
		uninstallOptions.addItem("Remove if value has not changed");
		uninstallOptions.addItem("Force removal even if value has changed");
		uninstallOptions.addItem("Do not uninstall");
		table =
			new JTable() {
				// After Swing's default setup, the enclosing scroll pane's border is replaced with
				// ZeroGBorder, but only when this table is that viewport's view.
				public void configureEnclosingScrollPane() {
					super.configureEnclosingScrollPane();
					Container p = getParent();
					if (p instanceof JViewport) {
						Container gp = p.getParent();
						if (gp instanceof JScrollPane) {
							JScrollPane scrollPane = (JScrollPane) gp;
							javax.swing.JViewport viewport = scrollPane.getViewport();
							if (viewport == null || viewport.getView() != this) {
								return;
							}
							scrollPane.setBorder(new ZeroGBorder());
						}
					}
				}
				// Returns the same tip wherever the mouse is.
				public String getToolTipText(java.awt.event.MouseEvent e) {
					return "Click the Edit Variables... button to edit the variables";
				}
			};
		// Reads straight from the action on each call and keeps no copy, so the fire calls in
		// reloadFromAction are enough to show new data.
		AbstractTableModel tableModel = new AbstractTableModel() {
			public int getColumnCount() {
				return 4;
			}
			public int getRowCount() {
				// With no action, or an action with no list, the table shows zero rows.
				if (getSpeedRegistry(ASpeedRegistry.this) == null || getSpeedRegistry(ASpeedRegistry.this).getPropertyList() == null) {
					return 0;
				} else {
					return getSpeedRegistry(ASpeedRegistry.this).getPropertyList().size();
				}
			}
			public Object getValueAt(int row, int column) {
				String value = "";
				if (getSpeedRegistry(ASpeedRegistry.this) == null) {
					return "";
				}
				// Column 0 shows the entry's key; table columns 1 to 3 map to the entry's data
				// columns 0 to 2.
				SpeedRegistryData data = (SpeedRegistryData) getSpeedRegistry(ASpeedRegistry.this).getPropertyList().elementAt(row);
				switch (column) {
					case 0 :
						value = data.getKey();
						break;
					case 1 :
						value = data.getColumnValue(0);
						break;
					case 2 :
						value = data.getColumnValue(1);
						break;
					case 3 :
						value = data.getColumnValue(2);
						break;
				}
				return value;
			}

			public String getColumnName(int column) {
				String columnName = "";
				switch (column) {
					case 0 :
						columnName = "Registry Key";
						break;
					case 1 :
						columnName = "Value Name";
						break;
					case 2 :
						columnName = "Data Type";
						break;
					case 3 :
						columnName = "Data";
						break;
				}
				return columnName;
			}
		};
		table.setModel(tableModel);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		java.awt.Font tableFont = table.getFont();
		// Two points smaller than the default table font, applied to both rows and header so they
		// match.
		tableFont = new Font(tableFont.getName(), tableFont.getStyle(), tableFont.getSize() - 2);
		table.setFont(tableFont);
		table.getTableHeader().setFont(tableFont);
		scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(Color.white);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		listPanel = new ZeroGListPanel();
		// Returns at once here because speedRegistry is still null during construction.
		updateRegistryList();
	}

	/**
	 * Fills grid rows from top to bottom: comment, entries radio and button, file radio with field
	 * and button, note, uninstall options, then the list or table. The list or table spans the
	 * remaining cells with weight 1.0, so it takes all extra space.
	 */
	public void layoutComponents() {
		int y = 0;
		contentPanel.addComponent(commentLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(commentField, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		y++;
		contentPanel.addComponent(registryEntriesRadio, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(editEntriesButton, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		y++;
		contentPanel.addComponent(chooseFileRadio, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(fileField, 1, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
		contentPanel.addComponent(chooseFileButton, 2, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
		y++;
		// The negative top inset pulls the note up against the file row above it.
		contentPanel.addComponent(noteLabel, 1, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
		y++;
		contentPanel.addComponent(uninstallLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(uninstallOptions, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

		// Legacy UI shows entries as text lines in listPanel; otherwise the table is shown.
		if (ZeroGUtil.isLegacyUi) {
			y++;
			contentPanel.addComponent(listPanel, 0, y, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1.0, 1.0);
		} else {
			y++;
			contentPanel.addComponent(scrollPane, 0, y, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1.0, 1.0);
		}
	}

	/**
	 * Builds one "keyPath::valueName::dataType::data" line per entry, or a single placeholder line
	 * when the list is null or empty.
	 */
	synchronized private void updateRegistryList() {
		//if the action has not been set yet
		if (speedRegistry == null) {
			return;
		}
		if (propertyList == null || propertyList.size() == 0) {
			listPanel.removeAll();
			listPanel.addItem("<No variables specified>");
		} else {
			String[] values = new String[propertyList.size()];
			for (int i = 0; i < propertyList.size(); i++) {
				SpeedRegistryData data = (SpeedRegistryData) propertyList.elementAt(i);
				values[i] = data.getKeyPath() + "::" + data.getValueName() + "::" + data.getDataType() + "::" + data.getData();
			}
			listPanel.setItems(values);
			repaint();
		}
	}

	private void addListeners() {
		commentField.addEditListener(this);
		editEntriesButton.addActionListener(this);
		chooseFileButton.addActionListener(this);
		registryEntriesRadio.addActionListener(this);
		chooseFileRadio.addActionListener(this);
		uninstallOptions.addItemListener(this);
		// A double-click opens the entry editor only while the action is in entries mode, not file
		// mode.
		java.awt.event.MouseAdapter listener =
			new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					if (e.getClickCount() >= 2 && !getSpeedRegistry(ASpeedRegistry.this).getUseFile()) {
						showEntryEditor();
					}
				}
			};
		// Attached to the scroll pane, the table and the viewport so that double-clicks register
		// both on rows and on empty space below them.
		scrollPane.addMouseListener(listener);
		table.addMouseListener(listener);
		scrollPane.getViewport().addMouseListener(listener);
		scrollPane.setToolTipText("Click the Edit Variables... button to edit the variables");
		scrollPane.getViewport().setToolTipText("Click the Edit Variables... button to edit the variables");
	}

	/**
	 * Pulls every displayed value from editedObject. Each handler that changes the action calls
	 * this afterwards.
	 */
	public void reloadFromAction() {
		speedRegistry = (SpeedRegistry) editedObject;
		boolean useFile = speedRegistry.getUseFile();
		registryEntriesRadio.setSelected(!useFile);
		chooseFileRadio.setSelected(useFile);
		editEntriesButton.setEnabled(!useFile);
		chooseFileButton.setEnabled(useFile);
		fileField.setEnabled(useFile);
		fileField.setEditable(false);

		uninstallOptions.setSelectedIndex(speedRegistry.getUninstallOptions());

		String comment = speedRegistry.getComment();
		// A blank comment shows "<Comment>" in the placeholder colour; handleEvent switches the
		// colour back once the user edits it.
		if (comment == null || comment.trim().equals("")) {
			commentField.setText("<Comment>");
			commentField.setForeground(ZeroGColors.placeholderColor());
		} else {
			commentField.setText(comment);
			commentField.setForeground(ZeroGColors.textColor());
		}
		// In entries mode the file path and name are cleared, so no earlier file choice stays on
		// the action.
		if (!speedRegistry.getUseFile()) {
			ZeroGCustomizerPanel.setProperty(speedRegistry, "resourcePath", null, "");
			ZeroGCustomizerPanel.setProperty(speedRegistry, "resourceName", null, "");
		}
		String rsrcName = speedRegistry.getResourceName();
		if (rsrcName == null || "".equals(rsrcName.trim())) {
			fileField.setText("<No file selected>");
			fileField.setForeground(ZeroGColors.placeholderColor());
		} else {
			fileField.setText(ZeroGUtil.displayPath(speedRegistry.getResourcePath() + File.separator + rsrcName));
			fileField.setForeground(ZeroGColors.textColor());
		}
		propertyList = speedRegistry.getPropertyList();
		updateRegistryList();
		// In file mode with no entry list but a stored path and name, the file is parsed again and
		// its entries are put on the action.
		if (speedRegistry.getPropertyList() == null && speedRegistry.getUseFile() && speedRegistry.getResourceName() != null && !speedRegistry.getResourceName().equals("") && speedRegistry.getResourcePath() != null && !speedRegistry.getResourcePath().equals("")) {
			Vector properties = readProperties(speedRegistry.getResourcePath(), speedRegistry.getResourceName());
			if (properties != null) {
				ZeroGCustomizerPanel.setProperty(speedRegistry, "propertyList", null, properties);
			}
		}
		((AbstractTableModel) table.getModel()).fireTableDataChanged();
		((AbstractTableModel) table.getModel()).fireTableStructureChanged();
	}

	/**
	 * Commits the comment on each edit event, then refreshes the containing view.
	 */
	public void handleEvent(ZeroGEditEvent e) {
		Component c = (Component) e.getSource();
		if (speedRegistry == null) {
			speedRegistry = (SpeedRegistry) editedObject;
		}
		if (c == commentField) {
			ZeroGCustomizerPanel.setProperty((SpeedRegistry) editedObject, "comment", null, commentField.getText());
			commentField.setForeground(ZeroGColors.textColor());
			refresh();
		}
	}

	/**
	 * Switching radios first sets the entry list to an empty Vector and then sets useFile from the
	 * file radio, so entries from one mode never carry over to the other. reloadFromAction then
	 * also clears the file fields when entries mode was picked.
	 */
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		if (speedRegistry == null) {
			speedRegistry = (SpeedRegistry) editedObject;
		}
		if (source == registryEntriesRadio || source == chooseFileRadio) {
			ZeroGCustomizerPanel.setProperty(speedRegistry, "propertyList", null, new Vector());
			ZeroGCustomizerPanel.setProperty(editedObject, "useFile", null, new Boolean(chooseFileRadio.isSelected()));
			refresh();
			reloadFromAction();
		} else if (source == editEntriesButton) {
			showEntryEditor();
		} else if (source == chooseFileButton) {
			// useFile is set to true before the dialog opens, so it stays true even if no file is
			// then chosen.
			ZeroGCustomizerPanel.setProperty(editedObject, "useFile", null, new Boolean(true));
			chooseFile();
		}
	}

	/**
	 * Stores the combo's current index as an Integer, in the same order as the items added in
	 * initComponents.
	 */
	public void itemStateChanged(ItemEvent e) {
		Component source = (Component) e.getSource();
		if (source == uninstallOptions) {
			int selectedItem = uninstallOptions.getSelectedIndex();
			ZeroGCustomizerPanel.setProperty(speedRegistry, "uninstallOptions", null, new Integer(selectedItem));
		}
	}

	/**
	 * Builds a new table editor for each opening, seeded with the action's entries, using a blank
	 * SpeedRegistryData as the template for new rows. OK writes the rows back and reloads the
	 * panel; Cancel only hides the dialog.
	 */
	private void showEntryEditor() {
		editor = new ZeroGTableEditor(speedRegistryDataClass == null ? (speedRegistryDataClass = loadClass("com.zerog.ia.installer.util.SpeedRegistryData")) : speedRegistryDataClass);
		editor.settings.template = new SpeedRegistryData();
		editor.setData(speedRegistry.getPropertyList());
		editor.settings.blankKeyMessage = "You must enter a registry key.";
		editor.settings.duplicateMessage = "You can not have two identical value names in the same registry key.";
		// A row is a duplicate only with the same key and the same value name (its first column).
		editor.settings.validator = new DefaultRecordValidator() {
			public boolean sameKey(KeyedRecord a, KeyedRecord b) {
				// For example, two rows with equal keys but different first fields are not
				// duplicates under this check.
				return super.sameKey(a, b) && a.getFieldValue(0).equals(b.getFieldValue(0));
			}
		};
		java.awt.event.ActionListener okListener =
			new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A null result from the editor is stored as an empty Vector, so the action
					// never ends up with a null list from this path.
					getEditorDialog(ASpeedRegistry.this).setVisible(false);
					// Set the returned data to the owner object.
					if (getEditor(ASpeedRegistry.this).getData() == null) {
						ZeroGCustomizerPanel.setProperty(getSpeedRegistry(ASpeedRegistry.this), "propertyList", null, new Vector());
					} else {
						ZeroGCustomizerPanel.setProperty(getSpeedRegistry(ASpeedRegistry.this), "propertyList", null, getEditor(ASpeedRegistry.this).getData());
					}
					reloadFromAction();
				}
			};
		// Just hide the dialog, don't empty the information in the fields
		java.awt.event.ActionListener cancelListener =
			new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					getEditorDialog(ASpeedRegistry.this).setVisible(false);
				}
			};
		editorDialog = ZeroGTableEditor.createDialog(this, "Registry Entries", editor, okListener, cancelListener);
		editorDialog.setSize(700, 600);

		editorDialog.setVisible(true);
	}

	/**
	 * Accepts only names ending in .reg or .zgr, ignoring case, so "Setup.REG" passes. Other names
	 * and a cancelled dialog change nothing. On success it stores the directory and name, parses
	 * the file, stores any entries, and reloads.
	 */
	private void chooseFile() {
		ZeroGFileDialog dialog = new ZeroGFileDialog(ZeroGWindowUtil.getFrame(this), "Choose a file", FileDialog.LOAD);
		dialog.setVisible(true);
		String path = dialog.getFile();
		if (path != null && !path.trim().equals("")) {
			String lowerName = path.toLowerCase();
			if (lowerName.endsWith(".reg") || lowerName.endsWith(".zgr")) {
				ZeroGCustomizerPanel.setProperty(speedRegistry, "resourcePath", null, dialog.getDirectory());
				ZeroGCustomizerPanel.setProperty(speedRegistry, "resourceName", null, dialog.getFile());
				dialog.dispose();
				Vector properties = readProperties(speedRegistry.getResourcePath(), speedRegistry.getResourceName());
				if (properties != null) {
					ZeroGCustomizerPanel.setProperty(speedRegistry, "propertyList", null, properties);
				}
				reloadFromAction();
			}
		}
	}

	/**
	 * Chooses the parser from the extension of the action's stored resource name, not from the
	 * resourceName argument. For any other extension it returns null, and both callers then leave
	 * the entry list unchanged.
	 */
	private Vector readProperties(String path, String resourceName) {
		Vector properties = null;
		if (speedRegistry.getResourceName().toLowerCase().endsWith(".reg")) {
			properties = speedRegistry.parseRegEditFile(path, resourceName);
		} else if (speedRegistry.getResourceName().toLowerCase().endsWith(".zgr")) {
			properties = speedRegistry.parseZgrFile(path, resourceName);
		}
		return properties;
	}
	/**
	 * Listeners are only forwarded when propertyChangeSupport exists; otherwise the call does
	 * nothing.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (propertyChangeSupport != null) {
			propertyChangeSupport.addPropertyChangeListener(listener);
		}
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (propertyChangeSupport != null) {
			propertyChangeSupport.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Empty body for the abstract propertyChange required by ActionDashboard.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent propertyChangeEvent) {
	}
	/**
	 * Static accessors that let the anonymous listeners and the table model reach this
	 * customizer's private fields.
	 */
	public static com.zerog.ia.installer.actions.SpeedRegistry getSpeedRegistry(ASpeedRegistry customizer) {
		return customizer.speedRegistry;
	}
	public static void showEntryEditorFor(ASpeedRegistry customizer) {
		customizer.showEntryEditor();
	}
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the call
	 * can be used inline inside showEntryEditor.
	 */
	public static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
	public static ZeroGDialog getEditorDialog(ASpeedRegistry customizer) {
		return customizer.editorDialog;
	}
	public static ZeroGTableEditor getEditor(ASpeedRegistry customizer) {
		return customizer.editor;
	}
}
