/*
 * Builds and drives a designer panel for Unix install defaults: the default install and link
 * folders (each a magic folder plus a subfolder name), the default installer UI mode, and default
 * permissions held as a three-digit octal string. createUI must run first, because buildLayout
 * creates every component that the handlers and refreshFromSettings use. User edits go out through
 * DesignerUtil.setProperty. Folder choices and names go to the shared objects from
 * getShortcutsFolder and getInstallDirFolder, the UI mode goes to the installer's build settings,
 * and permissions go to targetObject. refreshFromSettings copies stored values back into the
 * widgets and rebuilds the UI mode list, and the checkbox and UI mode handlers call it after each
 * write.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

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
import java.util.Vector;

import javax.swing.BorderFactory;

import unnamed.GridBagPanel;
import unnamed.PlainPanel;
import unnamed.TextLabel;
import unnamed.DesignerFonts;
import unnamed.ComponentStyler;
import unnamed.PanelBorder;
import unnamed.FilteredTextField;
import unnamed.DesignerUtil;
import unnamed.DesignerSession;
import unnamed.FieldChangeListener;
import unnamed.CustomizerHost;
import unnamed.StyledCheckBox;
import unnamed.MagicFolderComboBox;
import unnamed.ChoiceComboBox;
import unnamed.FieldChangeEvent;

/**
 * Acts as ActionListener for the UI mode combo and the permission checkboxes, as ItemListener for
 * both folder combos, and as FieldChangeListener for both text fields. Each handler tells its
 * sources apart by object identity, not by event type.
 */
public class TSolaris extends TaskCustomizer implements ActionListener, ItemListener, FieldChangeListener {
    private MagicFolderComboBox shortcutFolderCombo;
    private MagicFolderComboBox installFolderCombo;
    private TextLabel linkSeparatorLabel;
    private TextLabel installSeparatorLabel;
    private TextLabel uiModeLabel;
    private FilteredTextField linkFolderField;
    private FilteredTextField installFolderField;
    private TextLabel blankLabel;
    private TextLabel ownerLabel;
    private TextLabel groupLabel;
    private TextLabel otherLabel;
    private TextLabel readLabel;
    private TextLabel writeLabel;
    private TextLabel executeLabel;
    /**
     * One checkbox per permission bit. buildPermissionString and refreshFromSettings map them to
     * octal weights: read 4, write 2, execute 1, for each of owner, group and other.
     */
    private StyledCheckBox ownerReadBox;
    private StyledCheckBox ownerWriteBox;
    private StyledCheckBox ownerExecuteBox;
    private StyledCheckBox groupReadBox;
    private StyledCheckBox groupWriteBox;
    private StyledCheckBox groupExecuteBox;
    private StyledCheckBox otherReadBox;
    private StyledCheckBox otherWriteBox;
    private StyledCheckBox otherExecuteBox;
    private ChoiceComboBox uiModeCombo;
    /**
     * Modes the combo offered at the last populateUiModes. It is replaced on each call and used to
     * check whether the stored default mode is still offered.
     */
    private Vector uiModes;
    /**
     * Display names, which are also the exact strings stored as defaultUnixUIMode. populateUiModes
     * relies on index 0 being GUI, 1 Console and 2 Silent.
     */
    private String[] uiModeNames;

    public TSolaris(CustomizerHost host) {
        super(host);
        this.uiModes = new Vector();
        this.uiModeNames = new String[]{"GUI", "Console", "Silent"};
    }

    public void createUI() {
        super.session = DesignerSession.getCurrent();
        this.setForeground(Color.black);
        this.setBackground(DesignerUtil.backgroundColor);
        this.setFont(DesignerFonts.defaultFont);
        // All widgets are created here. The handlers and refreshFromSettings dereference them
        // without null checks, so neither may run before createUI.
        this.buildLayout();
        ComponentStyler.applyStyle(this);
    }

    private void buildLayout() {
        this.uiModeLabel = new TextLabel("Installer UI Mode:");
        this.uiModeCombo = new ChoiceComboBox();
        this.uiModeCombo.addActionListener(this);
        this.shortcutFolderCombo = new MagicFolderComboBox();
        // Keeps the combo's font name and style but shrinks its size by the designer's font size
        // delta. The install combo below gets the same treatment.
        this.shortcutFolderCombo.setFont(new Font(this.shortcutFolderCombo.getFont().getName(), this.shortcutFolderCombo.getFont().getStyle(), this.shortcutFolderCombo.getFont().getSize() - DesignerFonts.getFontSizeDelta()));
        this.installFolderCombo = new MagicFolderComboBox();
        this.installFolderCombo.setFont(new Font(this.installFolderCombo.getFont().getName(), this.installFolderCombo.getFont().getStyle(), this.installFolderCombo.getFont().getSize() - DesignerFonts.getFontSizeDelta()));
        this.linkSeparatorLabel = new TextLabel("/");
        this.installSeparatorLabel = new TextLabel("/");
        this.linkFolderField = new FilteredTextField(20);
        // The invalid set holds both slash and backslash, plus colon and *?"<>|. The text after
        // the "/" label is therefore one name, not a path.
        this.linkFolderField.invalidChars = "\\/:*?\"<>|";
        this.installFolderField = new FilteredTextField(20);
        this.installFolderField.invalidChars = "\\/:*?\"<>|";
        this.blankLabel = new TextLabel("");
        this.ownerLabel = new TextLabel("Owner:");
        this.groupLabel = new TextLabel("Group:");
        this.otherLabel = new TextLabel("Other:");
        this.readLabel = new TextLabel("Read");
        this.writeLabel = new TextLabel("Write");
        this.executeLabel = new TextLabel("Execute");
        this.ownerReadBox = new StyledCheckBox();
        this.ownerReadBox.addActionListener(this);
        this.ownerWriteBox = new StyledCheckBox();
        // Owner write and owner execute start checked and disabled, so the user cannot clear them
        // here. Neither one gets an action listener. refreshFromSettings still sets both from the
        // stored owner digit.
        this.ownerWriteBox.setSelected(true);
        this.ownerWriteBox.setEnabled(false);
        this.ownerExecuteBox = new StyledCheckBox();
        this.ownerExecuteBox.setSelected(true);
        this.ownerExecuteBox.setEnabled(false);
        this.groupReadBox = new StyledCheckBox();
        this.groupReadBox.addActionListener(this);
        this.groupWriteBox = new StyledCheckBox();
        this.groupWriteBox.addActionListener(this);
        this.groupExecuteBox = new StyledCheckBox();
        this.groupExecuteBox.addActionListener(this);
        this.otherReadBox = new StyledCheckBox();
        this.otherReadBox.addActionListener(this);
        this.otherWriteBox = new StyledCheckBox();
        this.otherWriteBox.addActionListener(this);
        this.otherExecuteBox = new StyledCheckBox();
        this.otherExecuteBox.addActionListener(this);
        // The filter and the folder list are separate inputs to the combo.
        this.shortcutFolderCombo.setFolderFilter(132612);
        // The install combo gets a different filter value from the link combo and a longer list of
        // its own. Folders 998, 997, 999 and 1111 are added to both combos.
        this.installFolderCombo.setFolderFilter(132879);
        this.installFolderCombo.addMagicFolder(MagicFolder.get(996));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(156));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(158));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(993));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(22));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(23));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(24));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(25));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(255));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(11));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(2));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(998));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(997));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(999));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(983));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(981));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(1111));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(20));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(20));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(1111));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(998));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(997));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(999));
        // Listeners are attached only after both combos are filled. Any item events raised while
        // filling them reach no handler here, so nothing is written during setup.
        this.linkFolderField.addFieldChangeListener(this);
        this.installFolderField.addFieldChangeListener(this);
        this.shortcutFolderCombo.addItemListener(this);
        this.installFolderCombo.addItemListener(this);
        // Shared spacing. Folder rows use a bottom inset of gap - 2 (8 pixels), and the UI mode
        // row uses the full 10.
        int gap = 10;
        GridBagPanel linkPanel = new GridBagPanel();
        linkPanel.setBackground(this.getBackground());
        linkPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Link Folder ", 1, 2, DesignerFonts.titleFont));
        // The combo and the "/" label keep their natural width. The text field, spanning REMAINDER
        // with weightx 1.0, takes the remaining width, so each row reads as folder / name.
        linkPanel.addWithConstraints(this.shortcutFolderCombo, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0d, 0.0d);
        linkPanel.addWithConstraints(this.linkSeparatorLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0d, 0.0d);
        linkPanel.addWithConstraints(this.linkFolderField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, gap, gap - 2, gap), GridBagConstraints.CENTER, 1.0d, 0.0d);
        GridBagPanel installPanel = new GridBagPanel();
        installPanel.setBackground(this.getBackground());
        installPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Install Folder ", 1, 2, DesignerFonts.titleFont));
        installPanel.addWithConstraints(this.installFolderCombo, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0d, 0.0d);
        installPanel.addWithConstraints(this.installSeparatorLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0d, 0.0d);
        installPanel.addWithConstraints(this.installFolderField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, gap, gap - 2, gap), GridBagConstraints.CENTER, 1.0d, 0.0d);
        GridBagPanel permissionsPanel = new GridBagPanel();
        permissionsPanel.setBackground(this.getBackground());
        permissionsPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Permissions ", 1, 2, DesignerFonts.titleFont));
        // A 4 x 4 grid filled row by row. The header row is blank, Read, Write, Execute, followed
        // by Owner, Group and Other rows. The add order below decides which cell each box lands
        // in, so it must stay in this sequence.
        GridLayout gridLayout = new GridLayout(4, 4, 5, 5);
        Container permissionGrid = new PlainPanel();
        permissionGrid.setLayout(gridLayout);
        permissionGrid.add(this.blankLabel);
        permissionGrid.add(this.readLabel);
        permissionGrid.add(this.writeLabel);
        permissionGrid.add(this.executeLabel);
        permissionGrid.add(this.ownerLabel);
        permissionGrid.add(this.ownerReadBox);
        permissionGrid.add(this.ownerWriteBox);
        permissionGrid.add(this.ownerExecuteBox);
        permissionGrid.add(this.groupLabel);
        permissionGrid.add(this.groupReadBox);
        permissionGrid.add(this.groupWriteBox);
        permissionGrid.add(this.groupExecuteBox);
        permissionGrid.add(this.otherLabel);
        permissionGrid.add(this.otherReadBox);
        permissionGrid.add(this.otherWriteBox);
        permissionGrid.add(this.otherExecuteBox);
        // The grid is anchored WEST and not stretched (fill NONE), so the checkboxes keep their
        // natural size.
        permissionsPanel.addWithConstraints(permissionGrid, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, 0, 0), GridBagConstraints.WEST, 1.0d, 1.0d);
        GridBagPanel uiModePanel = new GridBagPanel();
        uiModePanel.setBackground(this.getBackground());
        uiModePanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Unix Installer UI Mode ", 1, 2, DesignerFonts.titleFont));
        uiModePanel.addWithConstraints(this.uiModeLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
        uiModePanel.addWithConstraints(this.uiModeCombo, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, gap, gap, gap), GridBagConstraints.WEST, 1.0d, 0.0d);
        // The four titled panels stack in rows 0 to 3 in this order: install, link, UI mode,
        // permissions. Each fills the width but has no vertical weight.
        this.addComponent(installPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.NORTH, 1.0d, 0.0d);
        this.addComponent(linkPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.NORTH, 1.0d, 0.0d);
        this.addComponent(uiModePanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.NORTH, 1.0d, 0.0d);
        this.addComponent(permissionsPanel, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.NORTH, 1.0d, 0.0d);
        // An empty label in row 4 takes all leftover space (weights 1.0, fill BOTH). This keeps
        // the four panels packed at the top.
        this.addComponent(new TextLabel(), 0, 4, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 1.0d, 1.0d);
    }

    /**
     * Writes the edited field's full text as solarisMagicFolderPath on the matching shared folder
     * object. The cast to Component assumes every event source is a Component.
     */
    public void handleEvent(FieldChangeEvent event) {
        Component source = (Component)event.getSource();
        if(source == this.linkFolderField) {
            DesignerUtil.setProperty(getShortcutsFolder(), "solarisMagicFolderPath", null, this.linkFolderField.getText());
        } else if(source == this.installFolderField) {
            DesignerUtil.setProperty(getInstallDirFolder(), "solarisMagicFolderPath", null, this.installFolderField.getText());
        }
        // Runs for every event, including one whose source is neither field. It passes
        // targetObject with a null name and null values.
        DesignerUtil.setProperty(this.targetObject, null, null, null);
    }

    /**
     * The outer test sends all nine permission checkboxes to the else branch, including the two
     * disabled owner boxes. Any other source is ignored unless it is the UI mode combo.
     */
    public void actionPerformed(ActionEvent event) {
        Component source = (Component)event.getSource();
        if(source != this.ownerWriteBox && source != this.ownerReadBox && source != this.ownerExecuteBox && source != this.groupReadBox && source != this.groupWriteBox && source != this.groupExecuteBox && source != this.otherReadBox && source != this.otherWriteBox && source != this.otherExecuteBox) {
            if(source == this.uiModeCombo) {
                // A null selection skips the build settings write, but the view is still refreshed
                // below.
                if(this.uiModeCombo.getSelectedItem() != null) {
                    BuildSettings buildSettings = this.getInstaller().getBuildSettings();
                    DesignerUtil.setProperty(buildSettings, "defaultUnixUIMode", null, (String)this.uiModeCombo.getSelectedItem());
                }

                // Refreshing also rebuilds the mode list from the installer's current support
                // flags and reselects the stored default.
                this.refreshFromSettings();
            }
        } else {
            // Every click rebuilds the whole three-digit string from all nine boxes, not only the
            // bit that was toggled.
            DesignerUtil.setProperty(this.targetObject, "unixPermissions", null, this.buildPermissionString());
            this.refreshFromSettings();
        }

    }

    /**
     * The change type is not checked, so every item event, deselection included, writes the
     * combo's current selected magic folder as solarisMagicFolder. The call with targetObject and
     * nulls follows for any source.
     */
    public void itemStateChanged(ItemEvent event) {
        Component source = (Component)event.getSource();
        if(source == this.shortcutFolderCombo) {
            DesignerUtil.setProperty(getShortcutsFolder(), "solarisMagicFolder", null, this.shortcutFolderCombo.getSelectedMagicFolder());
        } else if(source == this.installFolderCombo) {
            DesignerUtil.setProperty(getInstallDirFolder(), "solarisMagicFolder", null, this.installFolderCombo.getSelectedMagicFolder());
        }
        DesignerUtil.setProperty(this.targetObject, null, null, null);

    }

    /**
     * Sums the octal weights per class from the checkbox states. For example, owner read, write
     * and execute give 4+2+1 = 7, group read and execute give 5, and other read alone gives 4, so
     * the result is "754".
     */
    private String buildPermissionString() {
        int ownerBits = 0;
        int groupBits = 0;
        int otherBits = 0;
        if(this.ownerExecuteBox.isSelected()) {
            ++ownerBits;
        }

        if(this.ownerWriteBox.isSelected()) {
            ownerBits += 2;
        }

        if(this.ownerReadBox.isSelected()) {
            ownerBits += 4;
        }

        if(this.groupExecuteBox.isSelected()) {
            ++groupBits;
        }

        if(this.groupWriteBox.isSelected()) {
            groupBits += 2;
        }

        if(this.groupReadBox.isSelected()) {
            groupBits += 4;
        }

        if(this.otherExecuteBox.isSelected()) {
            ++otherBits;
        }

        if(this.otherWriteBox.isSelected()) {
            otherBits += 2;
        }

        if(this.otherReadBox.isSelected()) {
            otherBits += 4;
        }

        // Each sum is between 0 and 7 and so is a single digit, which means the result always has
        // exactly three characters.
        return (new Integer(ownerBits)).toString() + (new Integer(groupBits)).toString() + (new Integer(otherBits)).toString();
    }

    /**
     * Registration is a no-op, so this customizer delivers no property change events to outside
     * listeners. The remove method is likewise empty.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * refreshFromSettings under the name the customizer base calls when the project is set and
     * the platforms tab calls when it is shown.
     */
    public void refresh() {
        this.refreshFromSettings();
    }

    /**
     * Loads the folder combos and fields from the shared folder objects, then decodes the
     * installer's permission string into the nine checkboxes. It rebuilds the UI mode list last.
     */
    public void refreshFromSettings() {
        this.shortcutFolderCombo.setSelectedMagicFolder(getShortcutsFolder().getSolarisMagicFolder());
        this.linkFolderField.setText(getShortcutsFolder().getSolarisMagicFolderPath());
        this.installFolderCombo.setSelectedMagicFolder(getInstallDirFolder().getSolarisMagicFolder());
        this.installFolderField.setText(getInstallDirFolder().getSolarisMagicFolderPath());
        String permissions = this.getInstaller().getUnixPermissions();
        // A missing or too-short value, such as null or "75", is replaced with "775" and written
        // back to the installer before it is parsed.
        if(permissions == null || permissions.length() < 3) {
            permissions = "775";
            this.getInstaller().setUnixPermissions(permissions);
        }

        // Only the last three characters count. For example, "0644" becomes "644", which gives
        // owner read and write, group read and other read.
        if(permissions.length() > 3) {
            permissions = permissions.substring(permissions.length() - 3, permissions.length());
        }

        // Each digit is parsed on its own. A non-digit character makes new Integer throw
        // NumberFormatException, and the checkboxes after that point are left unchanged.
        int ownerValue = (new Integer(permissions.substring(0, 1))).intValue();
        int groupValue = (new Integer(permissions.substring(1, 2))).intValue();
        int otherValue = (new Integer(permissions.substring(2, 3))).intValue();
        // Read is set for digits 4 to 7, write below for 2, 3, 6 and 7, and execute for odd
        // digits. A digit of 8 or 9 matches none of these lists and clears all three boxes for
        // that class.
        if(ownerValue != 4 && ownerValue != 5 && ownerValue != 6 && ownerValue != 7) {
            this.ownerReadBox.setSelected(false);
        } else {
            this.ownerReadBox.setSelected(true);
        }

        if(ownerValue != 2 && ownerValue != 3 && ownerValue != 6 && ownerValue != 7) {
            this.ownerWriteBox.setSelected(false);
        } else {
            this.ownerWriteBox.setSelected(true);
        }

        if(ownerValue != 1 && ownerValue != 3 && ownerValue != 5 && ownerValue != 7) {
            this.ownerExecuteBox.setSelected(false);
        } else {
            this.ownerExecuteBox.setSelected(true);
        }

        // The group digit is decoded with the same three tests as the owner digit. For the default
        // "775" it is 7, which sets read, write and execute.
        if(groupValue != 4 && groupValue != 5 && groupValue != 6 && groupValue != 7) {
            this.groupReadBox.setSelected(false);
        } else {
            this.groupReadBox.setSelected(true);
        }

        if(groupValue != 2 && groupValue != 3 && groupValue != 6 && groupValue != 7) {
            this.groupWriteBox.setSelected(false);
        } else {
            this.groupWriteBox.setSelected(true);
        }

        if(groupValue != 1 && groupValue != 3 && groupValue != 5 && groupValue != 7) {
            this.groupExecuteBox.setSelected(false);
        } else {
            this.groupExecuteBox.setSelected(true);
        }

        // The other digit uses the same tests. For the default "775" it is 5, which sets read and
        // execute but not write.
        if(otherValue != 4 && otherValue != 5 && otherValue != 6 && otherValue != 7) {
            this.otherReadBox.setSelected(false);
        } else {
            this.otherReadBox.setSelected(true);
        }

        if(otherValue != 2 && otherValue != 3 && otherValue != 6 && otherValue != 7) {
            this.otherWriteBox.setSelected(false);
        } else {
            this.otherWriteBox.setSelected(true);
        }

        if(otherValue != 1 && otherValue != 3 && otherValue != 5 && otherValue != 7) {
            this.otherExecuteBox.setSelected(false);
        } else {
            this.otherExecuteBox.setSelected(true);
        }

        // Called on every refresh, so the offered modes follow any change to the installer's UI
        // support flags.
        this.populateUiModes();
    }

    /**
     * Builds the mode list in a fixed order (GUI, Console, Silent), keeping only modes the
     * installer supports. GUI is offered if either AWT or Swing UI is supported.
     */
    private void populateUiModes() {
        Vector modes = new Vector();
        if(this.getInstaller().getSupportsAWTUI() || this.getInstaller().getSupportsSwingUI()) {
            modes.addElement(this.uiModeNames[0]);
        }

        if(this.getInstaller().getSupportsConsoleUI()) {
            modes.addElement(this.uiModeNames[1]);
        }

        if(this.getInstaller().getSupportsSilentUI()) {
            modes.addElement(this.uiModeNames[2]);
        }

        this.uiModes = modes;
        // The combo is cleared and refilled in place from the freshly built vector. The old
        // uiModes vector is discarded.
        this.uiModeCombo.removeAllItems();
        for(int index = 0; index < modes.size(); ++index) {
            this.uiModeCombo.insertItemAt(modes.elementAt(index), index);
        }

        String defaultUnixUIMode = this.getInstaller().getBuildSettings().getDefaultUnixUIMode();
        // The stored default is selected only if it is still offered. For example, if only console
        // and silent are supported and the default is "GUI", this test fails and the next branch
        // selects "Console".
        if(defaultUnixUIMode != null && this.uiModes.contains(defaultUnixUIMode)) {
            this.uiModeCombo.setSelectedString(defaultUnixUIMode);
        } else if(this.uiModes.size() > 0) {
            this.uiModeCombo.setSelectedItem(this.uiModes.elementAt(0));
        } else {
            // With no supported modes the combo is empty, yet "GUI" is still passed as the
            // selection.
            this.uiModeCombo.setSelectedString(this.uiModeNames[0]);
        }
    }

    /**
     * Looks up the shared folder object by id on every call, so all edits and refreshes act on the
     * same registry entry. The cast requires the folder registered under 158 to be a ShortcutsMF.
     */
    private static ShortcutsMF getShortcutsFolder() {
        return (ShortcutsMF)MagicFolder.get(158);
    }

    /**
     * Same lookup pattern as above. The entry under 155 must be an InstallDirMF.
     */
    private static InstallDirMF getInstallDirFolder() {
        return (InstallDirMF)MagicFolder.get(155);
    }
}
