/*
 * Swing designer panel for the Mac OS X settings of an installer: the default install folder and
 * alias folder, administrator authentication, and the default Unix-style permission string.
 * createUI must run first, because buildControls creates every control the other methods touch.
 * loadSettings copies the model into the controls. Each listener method writes one edit back
 * through DesignerUtil.setProperty. Permission check boxes round-trip: a click rebuilds a
 * three-digit string from all nine boxes and then reloads every control from the model.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.border.TitledBorder;

import unnamed.ComponentStyler;
import unnamed.CustomizerOwner;
import unnamed.DesignerCheckBox;
import unnamed.DesignerContext;
import unnamed.DesignerFonts;
import unnamed.DesignerUtil;
import unnamed.FilteredTextField;
import unnamed.GridBagPanel;
import unnamed.MagicFolderChoice;
import unnamed.PanelBorder;
import unnamed.SimplePanel;
import unnamed.TextFieldEvent;
import unnamed.TextFieldListener;
import unnamed.TextLabel;

/**
 * Acts as its own text, item and action listener. Each handler tells its controls apart by
 * comparing the event source by identity against the fields, so a new control needs its own branch
 * in the matching handler.
 */
public class TMacOSX extends TaskCustomizer implements TextFieldListener, ItemListener, ActionListener {
    /**
     * Picks the base magic folder under which the default alias folder lies; the path typed in
     * aliasFolderPathField is appended after a "/" separator label.
     */
    private MagicFolderChoice aliasFolderChoice;
    /**
     * Picks the base magic folder for the default install folder; it offers more entries than the
     * alias choice.
     */
    private MagicFolderChoice installFolderChoice;
    private TextLabel aliasFolderSeparator;
    private TextLabel installFolderSeparator;
    /**
     * Holds the part of the alias location that follows the chosen magic folder; each text event
     * stores it as macXMagicFolderPath on the shared alias folder object.
     */
    private FilteredTextField aliasFolderPathField;
    private FilteredTextField installFolderPathField;
    /**
     * showGuiCheckBox is only enabled while authenticationCheckBox is checked, both here and in
     * loadSettings.
     */
    private DesignerCheckBox authenticationCheckBox, showGuiCheckBox;


    //permissions
    private TextLabel permissionsHeaderLabel;
    private TextLabel ownerLabel;
    private TextLabel groupLabel;
    private TextLabel otherLabel;
    private TextLabel readLabel;
    private TextLabel writeLabel;
    private TextLabel executeLabel;
    /**
     * Nine boxes, one per owner, group and other row and read, write and execute column; their
     * states encode one permission digit per row.
     */
    private DesignerCheckBox ownerReadBox;
    private DesignerCheckBox ownerWriteBox;
    private DesignerCheckBox ownerExecuteBox;
    private DesignerCheckBox groupReadBox;
    private DesignerCheckBox groupWriteBox;
    private DesignerCheckBox groupExecuteBox;
    private DesignerCheckBox otherReadBox;
    private DesignerCheckBox otherWriteBox;
    private DesignerCheckBox otherExecuteBox;

    /**
     * The controls are not built here; createUI has to be called before loadSettings or any event
     * handler can run.
     */
    public TMacOSX(CustomizerOwner owner) {
        super(owner);
    }

    public void createUI() {
        super.context = DesignerContext.getContext();
        setForeground(Color.black);
        setBackground(DesignerUtil.backgroundColor);
        setFont(DesignerFonts.defaultFont);
        buildControls();
        ComponentStyler.applyStyle(this);
    }

    private void buildControls() {
        //create
        aliasFolderChoice = new MagicFolderChoice();
        // Font objects are immutable, so a new one is made with the same name and style and a size
        // smaller by DesignerFonts.getSizeReduction().
        aliasFolderChoice.setFont(new Font(aliasFolderChoice.getFont().getName(), aliasFolderChoice.getFont().getStyle(), aliasFolderChoice.getFont().getSize() - DesignerFonts.getSizeReduction()));
        installFolderChoice = new MagicFolderChoice();
        installFolderChoice.setFont(new Font(installFolderChoice.getFont().getName(), installFolderChoice.getFont().getStyle(), installFolderChoice.getFont().getSize() - DesignerFonts.getSizeReduction()));
        aliasFolderSeparator = new TextLabel("/");
        installFolderSeparator = new TextLabel("/");
        aliasFolderPathField = new FilteredTextField(20);
        // Both path fields get the same set of invalid characters, which includes both slash kinds
        // and the colon.
        aliasFolderPathField.invalidCharacters = "\\/:*?\"<>|";
        installFolderPathField = new FilteredTextField(20);
        installFolderPathField.invalidCharacters = "\\/:*?\"<>|";
        authenticationCheckBox = new DesignerCheckBox("Requires an Administrator Name and Password to Install");
        showGuiCheckBox = new DesignerCheckBox("Always Show GUI");
        //Choice data
        aliasFolderChoice.setOptions(132622);

        // The install list gets fifteen extra magic folders by id, and the alias list gets three
        // of the same ids (998, 997, 999). The ids are passed to MagicFolder.get as they stand.
        installFolderChoice.setOptions(132879);
        installFolderChoice.addMagicFolder(MagicFolder.get(996));
        installFolderChoice.addMagicFolder(MagicFolder.get(156));
        installFolderChoice.addMagicFolder(MagicFolder.get(158));
        installFolderChoice.addMagicFolder(MagicFolder.get(993));
        installFolderChoice.addMagicFolder(MagicFolder.get(22));
        installFolderChoice.addMagicFolder(MagicFolder.get(23));
        installFolderChoice.addMagicFolder(MagicFolder.get(24));
        installFolderChoice.addMagicFolder(MagicFolder.get(25));
        installFolderChoice.addMagicFolder(MagicFolder.get(255));
        installFolderChoice.addMagicFolder(MagicFolder.get(11));
        installFolderChoice.addMagicFolder(MagicFolder.get(2));
        installFolderChoice.addMagicFolder(MagicFolder.get(998));
        installFolderChoice.addMagicFolder(MagicFolder.get(997));
        installFolderChoice.addMagicFolder(MagicFolder.get(999));
        installFolderChoice.addMagicFolder(MagicFolder.get(1111));

        //Update the alias list
        aliasFolderChoice.addMagicFolder(MagicFolder.get(998));
        aliasFolderChoice.addMagicFolder(MagicFolder.get(997));
        aliasFolderChoice.addMagicFolder(MagicFolder.get(999));

        //connect
        aliasFolderPathField.addTextFieldListener(this);
        // This customizer is registered as the listener on both path fields, both folder choices
        // and both authentication boxes, and on seven of the nine permission boxes below.
        installFolderPathField.addTextFieldListener(this);

        aliasFolderChoice.addItemListener(this);
        installFolderChoice.addItemListener(this);

        authenticationCheckBox.addActionListener(this);
        showGuiCheckBox.addActionListener(this);

        // The empty header label fills the top-left cell of the 4x4 permissions grid, so the Read,
        // Write and Execute labels sit above their columns.
        permissionsHeaderLabel = new TextLabel("");
        ownerLabel = new TextLabel("Owner:");
        groupLabel = new TextLabel("Group:");
        otherLabel = new TextLabel("Other:");

        readLabel = new TextLabel("Read");
        writeLabel = new TextLabel("Write");
        executeLabel = new TextLabel("Execute");
        ownerReadBox = new DesignerCheckBox();
        ownerReadBox.addActionListener(this);
        ownerWriteBox = new DesignerCheckBox();
        // Owner write and owner execute start checked and disabled, so the user can't toggle them
        // and no listener is added. loadSettings still sets their state from the stored owner
        // digit.
        ownerWriteBox.setSelected(true);
        ownerWriteBox.setEnabled(false);
        ownerExecuteBox = new DesignerCheckBox();
        ownerExecuteBox.setSelected(true);
        ownerExecuteBox.setEnabled(false);
        groupReadBox = new DesignerCheckBox();
        groupReadBox.addActionListener(this);
        groupWriteBox = new DesignerCheckBox();
        groupWriteBox.addActionListener(this);
        groupExecuteBox = new DesignerCheckBox();
        groupExecuteBox.addActionListener(this);
        otherReadBox = new DesignerCheckBox();
        otherReadBox.addActionListener(this);
        otherWriteBox = new DesignerCheckBox();
        otherWriteBox.addActionListener(this);
        otherExecuteBox = new DesignerCheckBox();
        otherExecuteBox.addActionListener(this);

        // Base spacing for all insets. Rows inside the titled panels use offset - 2 (8) as their
        // bottom inset.
        int offset = 10;
        //Authentication
        GridBagPanel authenticationPanel = new GridBagPanel();
        authenticationPanel.setBackground(getBackground());
        authenticationPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Authentication ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));

        // The empty SimplePanel added last, with REMAINDER width, HORIZONTAL fill and weight 1.0,
        // takes the spare width, so the two check boxes stay packed at the left.
        authenticationPanel.addConstrained(authenticationCheckBox, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, offset, offset - 2, 0), GridBagConstraints.WEST, 0, 0);
        authenticationPanel.addConstrained(showGuiCheckBox, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, offset, offset - 2, 0), GridBagConstraints.WEST, 0, 0);
        authenticationPanel.addConstrained(new SimplePanel(), 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, offset, offset - 2, 0), GridBagConstraints.WEST, 1.0, 0);

        //Default alias folder
        GridBagPanel aliasFolderPanel = new GridBagPanel();
        aliasFolderPanel.setBackground(getBackground());
        aliasFolderPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Alias Folder ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));

        aliasFolderPanel.addConstrained(aliasFolderChoice, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, offset, offset - 2, 0), GridBagConstraints.CENTER, 0, 0);
        aliasFolderPanel.addConstrained(aliasFolderSeparator, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, offset, offset - 2, 0), GridBagConstraints.CENTER, 0, 0);
        // The path field is last, with HORIZONTAL fill and weight 1.0, so it takes the width the
        // folder choice and separator leave; it alone has a right inset.
        aliasFolderPanel.addConstrained(aliasFolderPathField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, offset, offset - 2, offset), GridBagConstraints.CENTER, 1.0, 0);

        //Default install folder
        GridBagPanel installFolderPanel = new GridBagPanel();
        installFolderPanel.setBackground(getBackground());
        installFolderPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Install Folder ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));

        installFolderPanel.addConstrained(installFolderChoice, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, offset, offset - 2, 0), GridBagConstraints.CENTER, 0, 0);
        installFolderPanel.addConstrained(installFolderSeparator, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, offset, offset - 2, 0), GridBagConstraints.CENTER, 0, 0);
        installFolderPanel.addConstrained(installFolderPathField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, offset, offset - 2, offset), GridBagConstraints.CENTER, 1.0, 0);

        //Default permissions
        GridBagPanel permissionsPanel = new GridBagPanel();
        permissionsPanel.setBackground(getBackground());
        permissionsPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Permissions ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
        SimplePanel currentPanel = new SimplePanel();
        // GridLayout fills its cells row by row in the order of add calls. The sixteen adds below
        // therefore give a header row, then the owner, group and other rows, each with read, write
        // and execute in that order.
        currentPanel.setLayout(new GridLayout(4, 4, 5, 5));
        currentPanel.add(permissionsHeaderLabel);
        currentPanel.add(readLabel);
        currentPanel.add(writeLabel);
        currentPanel.add(executeLabel);
        currentPanel.add(ownerLabel);
        currentPanel.add(ownerReadBox);
        currentPanel.add(ownerWriteBox);
        currentPanel.add(ownerExecuteBox);
        currentPanel.add(groupLabel);
        currentPanel.add(groupReadBox);
        currentPanel.add(groupWriteBox);
        currentPanel.add(groupExecuteBox);
        currentPanel.add(otherLabel);
        currentPanel.add(otherReadBox);
        currentPanel.add(otherWriteBox);
        currentPanel.add(otherExecuteBox);
        permissionsPanel.addConstrained(currentPanel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, offset, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);


        //add
        addConstrained(installFolderPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(offset, offset, 0, offset), GridBagConstraints.NORTH, 1.0, 0);
        // The panels stack vertically, each with HORIZONTAL fill and no vertical weight.
        addConstrained(aliasFolderPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(offset, offset, 0, offset), GridBagConstraints.NORTH, 1.0, 0);
        // The authentication panel is placed only when the feature is enabled; otherwise its grid
        // row stays empty. Its check boxes are still built and loadSettings still sets them.
        if (Installer.featureIsEnabled(Installer.FEATURE_MACOSX_AUTHENTICATION)) {
            addConstrained(authenticationPanel, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(offset, offset, 0, offset), GridBagConstraints.NORTH, 1.0, 0);
        }
        addConstrained(permissionsPanel, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(offset, offset, 0, offset), GridBagConstraints.NORTH, 1.0, 0);
        // The last filler takes all spare height (weight 1 and BOTH fill), so the panels above
        // stay pinned to the top.
        addConstrained(new SimplePanel(), 0, 5, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1, 1);
    }

    // TextFieldListener

    public void handleEvent(TextFieldEvent event) {
        // Text from either path field is written to the shared folder object returned by
        // getAliasFolder or getInstallFolder, not to editedObject. The property-less setProperty
        // call on editedObject follows every text event, whatever its source.
        Component source = (Component) event.getSource();
        if (source == aliasFolderPathField) {
            DesignerUtil.setProperty(getAliasFolder(), "macXMagicFolderPath", null, aliasFolderPathField.getText());
        } else if (source == installFolderPathField) {
            DesignerUtil.setProperty(getInstallFolder(), "macXMagicFolderPath", null, installFolderPathField.getText());
        }
        DesignerUtil.setProperty(super.editedObject, null, null, null);
    }

    /**
     * The authentication box stores its Boolean in the build settings and enables the show-GUI box
     * only while it is checked; unchecking it leaves the stored show-GUI value unchanged. A click
     * on any permission box stores the string rebuilt from all nine boxes and then reloads every
     * control.
     */
    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        if (source == authenticationCheckBox) {
            DesignerUtil.setProperty(getInstaller().getBuildSettings(), "wantAuthenticationMacOSX", null, new Boolean(authenticationCheckBox.isSelected()));
            showGuiCheckBox.setEnabled(authenticationCheckBox.isSelected());
        } else if (source == showGuiCheckBox) {
            DesignerUtil.setProperty(getInstaller().getBuildSettings(), "wantAuthenticationMacOSXShowGUI", null, new Boolean(showGuiCheckBox.isSelected()));
        } else if (source == ownerWriteBox || source == ownerReadBox || source == ownerExecuteBox ||
                source == groupReadBox || source == groupWriteBox || source == groupExecuteBox ||
                source == otherReadBox || source == otherWriteBox || source == otherExecuteBox) {
            DesignerUtil.setProperty(super.editedObject, "macOSXPermissions", null, computePermissionsString());

            loadSettings();
        }
    }

    /**
     * The selected MagicFolder object itself is stored as macXMagicFolder on the shared folder
     * object. Then editedObject gets the same property-less call as in handleEvent.
     */
    public void itemStateChanged(ItemEvent e) {
        Component source = (Component) e.getSource();
        if (source == aliasFolderChoice) {
            DesignerUtil.setProperty(getAliasFolder(), "macXMagicFolder", null, aliasFolderChoice.getSelectedMagicFolder());
        } else if (source == installFolderChoice) {
            DesignerUtil.setProperty(getInstallFolder(), "macXMagicFolder", null, installFolderChoice.getSelectedMagicFolder());
        }
        DesignerUtil.setProperty(super.editedObject, null, null, null);
    }

    /**
     * Registration is a no-op here: a listener passed in is neither stored nor notified.
     */
    public void addPropertyChangeListener(PropertyChangeListener pCL) {
    }

    public void removePropertyChangeListener(PropertyChangeListener pCL) {
    }

    /**
     * Fills the controls in three steps: folder choices and paths from the two shared magic
     * folders, then the authentication boxes from the build settings, then the nine permission
     * boxes from getInstaller().getMacOSXPermissions().
     */
    public void loadSettings() {
        //Magic folders
        aliasFolderChoice.selectMagicFolder(getAliasFolder().getMacXMagicFolder());
        aliasFolderPathField.setText(getAliasFolder().getMacXMagicFolderPath());
        installFolderChoice.selectMagicFolder(getInstallFolder().getMacXMagicFolder());
        installFolderPathField.setText(getInstallFolder().getMacXMagicFolderPath());
        //Authentication
        authenticationCheckBox.setSelected(getInstaller().getBuildSettings().getWantAuthenticationMacOSX());
        showGuiCheckBox.setEnabled(getInstaller().getBuildSettings().getWantAuthenticationMacOSX());
        showGuiCheckBox.setSelected(getInstaller().getBuildSettings().getWantAuthenticationMacOSXShowGUI());
        //Permissions
        String permissions = getInstaller().getMacOSXPermissions();
        // A null or too-short string is replaced by "775" and written back to the installer, so
        // later loads read the same default.
        if (permissions == null || permissions.length() < 3) {
            permissions = "775";
            getInstaller().setMacOSXPermissions(permissions);
        }
        // Only the last three characters are used; for example "0644" becomes "644".
        if (permissions.length() > 3) {
            permissions = permissions.substring(permissions.length() - 3, permissions.length());
        }
        // Each character is parsed as its own integer. A non-digit makes new Integer throw
        // NumberFormatException. Digits 8 and 9 match none of the lists below, so all three boxes
        // in that row clear.
        int ownerPermValue = new Integer(permissions.substring(0, 1)).intValue();
        int groupPermValue = new Integer(permissions.substring(1, 2)).intValue();
        int otherPermValue = new Integer(permissions.substring(2, 3)).intValue();
        //Owner
        if (ownerPermValue == 4 || ownerPermValue == 5 || ownerPermValue == 6 || ownerPermValue == 7) {
            // Read is checked for digits 4 to 7, write for 2, 3, 6 and 7, and execute for the odd
            // digits 1, 3, 5 and 7, which are the values with the 4, 2 and 1 parts set. For "775",
            // owner and group get all three boxes and other gets read and execute.
            ownerReadBox.setSelected(true);
        } else {
            ownerReadBox.setSelected(false);
        }
        if (ownerPermValue == 2 || ownerPermValue == 3 || ownerPermValue == 6 || ownerPermValue == 7) {
            ownerWriteBox.setSelected(true);
        } else {
            ownerWriteBox.setSelected(false);
        }
        if (ownerPermValue == 1 || ownerPermValue == 3 || ownerPermValue == 5 || ownerPermValue == 7) {
            ownerExecuteBox.setSelected(true);
        } else {
            ownerExecuteBox.setSelected(false);
        }
        //Group
        if (groupPermValue == 4 || groupPermValue == 5 || groupPermValue == 6 || groupPermValue == 7) {
            groupReadBox.setSelected(true);
        } else {
            groupReadBox.setSelected(false);
        }
        if (groupPermValue == 2 || groupPermValue == 3 || groupPermValue == 6 || groupPermValue == 7) {
            groupWriteBox.setSelected(true);
        } else {
            groupWriteBox.setSelected(false);
        }
        if (groupPermValue == 1 || groupPermValue == 3 || groupPermValue == 5 || groupPermValue == 7) {
            groupExecuteBox.setSelected(true);
        } else {
            groupExecuteBox.setSelected(false);
        }
        //Other
        if (otherPermValue == 4 || otherPermValue == 5 || otherPermValue == 6 || otherPermValue == 7) {
            otherReadBox.setSelected(true);
        } else {
            otherReadBox.setSelected(false);
        }
        if (otherPermValue == 2 || otherPermValue == 3 || otherPermValue == 6 || otherPermValue == 7) {
            otherWriteBox.setSelected(true);
        } else {
            otherWriteBox.setSelected(false);
        }
        if (otherPermValue == 1 || otherPermValue == 3 || otherPermValue == 5 || otherPermValue == 7) {
            otherExecuteBox.setSelected(true);
        } else {
            otherExecuteBox.setSelected(false);
        }
    }

    /**
     * Builds one digit per row by adding 1 for execute, 2 for write and 4 for read, so each digit
     * is 0 to 7. This is the inverse of the tests in loadSettings.
     */
    private String computePermissionsString() {
        int ownerValue = 0;
        int groupValue = 0;
        int otherValue = 0;
        if (ownerExecuteBox.isSelected()) {
            ownerValue += 1;
        }
        if (ownerWriteBox.isSelected()) {
            ownerValue += 2;
        }
        if (ownerReadBox.isSelected()) {
            ownerValue += 4;
        }
        if (groupExecuteBox.isSelected()) {
            groupValue += 1;
        }
        if (groupWriteBox.isSelected()) {
            groupValue += 2;
        }
        if (groupReadBox.isSelected()) {
            groupValue += 4;
        }
        if (otherExecuteBox.isSelected()) {
            otherValue += 1;
        }
        if (otherWriteBox.isSelected()) {
            otherValue += 2;
        }
        if (otherReadBox.isSelected()) {
            otherValue += 4;
        }

        // The three digits are joined without separators; for example owner all, group read and
        // execute, and other read only gives "754".
        return new StringBuffer(new Integer(ownerValue).toString()).append(new Integer(groupValue).toString()).append(new Integer(otherValue).toString()).toString();
    }


    /**
     * Both folders are looked up by fixed id on each call and cast to their concrete types; the
     * cast throws ClassCastException if the registered entry has another type.
     */
    private static ShortcutsMF getAliasFolder() {
        return (ShortcutsMF) MagicFolder.get(158);
    }

    private static InstallDirMF getInstallFolder() {
        return (InstallDirMF) MagicFolder.get(155);
    }


}
