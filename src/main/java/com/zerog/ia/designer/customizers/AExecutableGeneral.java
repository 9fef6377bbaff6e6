/*
 * Edits the general settings of a launcher action: destination folder and name, main class and
 * arguments, icon, graphical or console type, the property list, and a UNIX permission override.
 * The constructor builds the widgets and then lays them out, and the panel registers itself as the
 * listener on its own controls. Each event casts the dashboard's installPiece to the action type
 * and writes the change through Customizer.setProperty. updateFields reads the action back into
 * the widgets, so it needs an install piece to be set, and several handlers call it after a write
 * so the display shows the stored values. When the dashboard is an AInstallUninstaller, the labels
 * use the "Uninstaller " prefix and the main class and arguments rows are left out.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

import unnamed.SystemUtil;
import unnamed.GridBagPanel;
import unnamed.PushButton;
import unnamed.ColorScheme;
import unnamed.CustomizerPanel;
import unnamed.PlainPanel;
import unnamed.StyledLabel;
import unnamed.EditorDialog;
import unnamed.InputField;
import unnamed.Customizer;
import unnamed.FieldEventListener;
import unnamed.CheckBox;
import unnamed.RadioButton;
import unnamed.MagicFolderChooser;
import unnamed.GuiUtil;
import unnamed.PropertyTableEditor;
import unnamed.IconChooserDialog;
import unnamed.FieldEvent;
import unnamed.MainClassFinder;

/**
 * Meant to sit inside an ActionDashboard rather than be one. Every handler tells controls apart by
 * comparing the event source with these fields by identity.
 */
public class AExecutableGeneral extends CustomizerPanel implements ItemListener, ActionListener, FieldEventListener {

    //---Constants---------------------------------------------------------------------------------

    //Sizes for icon images
    private static final Dimension iconLargeSize = new Dimension(32, 32);
    private static final Dimension iconSmallSize = new Dimension(16, 16);

    //Resource paths for the default icon images
    private static String smallIconPath = null;
    private static String largeIconPath = null;

    static {
        // Chosen once per JVM. The Mac images are used on Mac OS and the Windows executable images
        // everywhere else. Both the first icons and the fallback in updateFields load from these
        // paths.
        if (SystemUtil.isMacOS) {
            smallIconPath = "com/zerog/ia/designer/images/macIconSmall.gif";
            largeIconPath = "com/zerog/ia/designer/images/macIconLarge.gif";
        } else {
            smallIconPath = "com/zerog/ia/designer/images/winExeSmall.gif";
            largeIconPath = "com/zerog/ia/designer/images/winExeLarge.gif";
        }
    }

    //---Instance vars----------------------------------------------------------------------------

    //Required variables
    public ActionDashboard dashboard;

    //Instance vars to hold components
    public StyledLabel destinationLabel;

    public StyledLabel pathLabel;
    public StyledLabel nameLabel;
    public StyledLabel iconLabel;
    public PushButton changeIconButton;

    public PushButton defaultIconButton;
    public PushButton editPropertiesButton;
    public PushButton findMainClassesButton;
    /**
     * Only assigned in initComponents. updateFields still checks it and the permissions field for
     * null before using them.
     */
    public CheckBox overrideUnixPermissionsBox = null;
    public MagicFolderChooser destinationFolderChooser;

    public InputField destinationPathField;
    public InputField destinationNameField;
    public InputField unixPermissionsField;

    public StyledLabel propertiesLabel;
    /**
     * Rebuilt on every click of the properties button. The anonymous done and cancel listeners
     * reach the current dialog and editor through these fields.
     */
    public EditorDialog propertiesDialog = null;
    public PropertyTableEditor propertyEditor = null;

    public StyledLabel mainClassLabel;
    public InputField mainClassField;
    public StyledLabel argumentsLabel;
    public InputField argumentsField;

    public ImageIcon largeIcon;
    public ImageIcon smallIcon;
    public StyledLabel largeIconLabel;
    public StyledLabel smallIconLabel;

    public StyledLabel typeLabel;
    public RadioButton graphicalLauncherRadio;
    public RadioButton consoleLauncherRadio;
    public ButtonGroup launcherGroup;

    /**
     * Prefix for the icon, type and properties labels. The constructor must switch it to
     * "Uninstaller " before initComponents, which bakes it into the label text.
     */
    private String launcherPrefix = "Launcher ";

    //---Initialization methods--------------------------------------------------------------------

    public AExecutableGeneral(ActionDashboard actionDashboard) {
        dashboard = actionDashboard;
        // This test comes before initComponents so the labels pick up the right prefix, and
        // layoutComponents repeats the check to drop the main class rows.
        if (dashboard instanceof AInstallUninstaller) {
            launcherPrefix = "Uninstaller ";
        }
        // Order matters: layoutComponents places the components created here and would add nulls
        // if it ran first.
        initComponents();
        layoutComponents();
    }

    public void initComponents() {
        // Font and colours come from the dashboard, so the dashboard must be non-null when this
        // runs.
        setFont(dashboard.getFont());
        setBackground(dashboard.getBackground());

        destinationLabel = new StyledLabel("Destination:");
        pathLabel = new StyledLabel("Path:");
        nameLabel = new StyledLabel("Name:");
        mainClassLabel = new StyledLabel("Main Class:");
        argumentsLabel = new StyledLabel("Arguments:");
        iconLabel = new StyledLabel(launcherPrefix + "Icon:");
        typeLabel = new StyledLabel(launcherPrefix + "Type:");
        propertiesLabel = new StyledLabel(launcherPrefix + "Properties:");

        destinationFolderChooser = Customizer.createFolderChooser();
        // The flag value and the extra folder match the chooser on the expand-archive dashboard.
        destinationFolderChooser.setFolderFlags(132879);
        destinationFolderChooser.addFolder(MagicFolder.get(1111));
        destinationFolderChooser.addItemListener(this);

        destinationPathField = new InputField();
        // Read-only. Its text always comes from the action's destination path in updateFields.
        destinationPathField.setEditable(false);
        destinationPathField.addFieldEventListener(this);

        destinationNameField = new InputField();
        // The excluded set matches the characters that Windows forbids in file names, so the typed
        // name can serve as a file name.
        destinationNameField.invalidCharacters = "\\/:*?\"<>|";
        destinationNameField.addFieldEventListener(this);

        mainClassField = new InputField();
        mainClassField.addFieldEventListener(this);

        argumentsField = new InputField();
        argumentsField.addFieldEventListener(this);

        changeIconButton = new PushButton("Change...");
        changeIconButton.addActionListener(this);

        // The icons start as the platform default images at the fixed sizes. updateFields later
        // swaps the image inside these same ImageIcon objects instead of creating new ones.
        largeIcon = new ImageIcon(GuiUtil.loadImage(largeIconPath, null, iconLargeSize.width, iconLargeSize.height));
        largeIconLabel = new StyledLabel(largeIcon);

        smallIcon = new ImageIcon(GuiUtil.loadImage(smallIconPath, null, iconSmallSize.width, iconSmallSize.height));
        smallIconLabel = new StyledLabel(smallIcon);


        defaultIconButton = new PushButton("Default");
        defaultIconButton.addActionListener(this);

        editPropertiesButton = new PushButton("Edit Properties...");
        editPropertiesButton.addActionListener(this);

        findMainClassesButton = new PushButton("Automatically Find Main Classes...");
        findMainClassesButton.addActionListener(this);

        overrideUnixPermissionsBox = new CheckBox("Override default UNIX / Mac OS X permissions:");
        overrideUnixPermissionsBox.addActionListener(this);

        unixPermissionsField = new InputField(4);
        unixPermissionsField.addFieldEventListener(this);

        // The group makes the two radios exclusive. Graphical starts selected until updateFields
        // applies the action's guiLauncher flag.
        launcherGroup = new ButtonGroup();
        graphicalLauncherRadio = new RadioButton("Graphical Launcher", true);
        graphicalLauncherRadio.addActionListener(this);
        consoleLauncherRadio = new RadioButton("Console Launcher", false);
        consoleLauncherRadio.addActionListener(this);

        launcherGroup.add(graphicalLauncherRadio);
        launcherGroup.add(consoleLauncherRadio);
    }

    /**
     * Sub-panels are built first, then rows are added using a running index i. Without the
     * uninstaller, the rows are destination 0, path 1, name 2, main class 3, arguments 4, type 5,
     * console 6, properties 7 and permissions 8. For an uninstaller, rows 3 and 4 are skipped, so
     * type lands on 3 and permissions on 6.
     */
    public void layoutComponents() {

        GridBagPanel mainClassPanel = new GridBagPanel();
        mainClassPanel.addComponent(mainClassField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0D, 0.0D);
        mainClassPanel.addComponent(findMainClassesButton, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);

        GridBagPanel unixPermissionsPanel = new GridBagPanel();
        unixPermissionsPanel.addComponent(overrideUnixPermissionsBox, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        unixPermissionsPanel.addComponent(unixPermissionsField, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0D, 0.0D);

        PlainPanel buttonPanel = new PlainPanel();
        buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
        buttonPanel.add(changeIconButton);
        buttonPanel.add(defaultIconButton);
        
        GridBagPanel iconPanel = new GridBagPanel();
        iconPanel.addComponent(largeIconLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 0, 0);
        iconPanel.addComponent(smallIconLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.NORTHWEST, 0, 0);
        iconPanel.addComponent(buttonPanel, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), GridBagConstraints.NORTHWEST, 1.0D, 0.0D);
        GridBagPanel mainPanel = new GridBagPanel();
        mainPanel.addComponent(iconLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(-3, 0, 0, 0), GridBagConstraints.NORTHWEST, 0, 0);
        mainPanel.addComponent(iconPanel, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0D, 0.0D);

        int i = 0;
        addComponent(destinationLabel, 0, i, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        i++;
        addComponent(pathLabel, 0, i, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        addComponent(destinationFolderChooser, 1, i, 1, 1, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        addComponent(destinationPathField, 2, i, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        i++;
        addComponent(nameLabel, 0, i, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        addComponent(destinationNameField, 1, i, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        if (!(dashboard instanceof AInstallUninstaller)) {
            i++;
            addComponent(mainClassLabel, 0, i, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
            addComponent(mainClassPanel, 1, i, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
            i++;
            addComponent(argumentsLabel, 0, i, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
            addComponent(argumentsField, 1, i, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        }
        i++;
        addComponent(typeLabel, 0, i, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        addComponent(graphicalLauncherRadio, 1, i, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        // The icon panel spans two rows, so it sits beside both the graphical and the console
        // radio buttons.
        addComponent(mainPanel, 2, i, GridBagConstraints.REMAINDER, 2, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        i++;
        // An empty panel fills column 0 on the console row, which keeps the radio button under the
        // graphical one in column 1.
        addComponent(new PlainPanel(), 0, i, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        addComponent(consoleLauncherRadio, 1, i, 1, 1, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        i++;
        addComponent(propertiesLabel, 0, i, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        addComponent(editPropertiesButton, 1, i, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        i++;
        // The permissions row is the only one with vertical weight 1.0 and a SOUTHWEST anchor. It
        // takes all the extra height and keeps the checkbox at the bottom left.
        addComponent(unixPermissionsPanel, 0, i, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), GridBagConstraints.SOUTHWEST, 1.0D, 1.0D);
    }

    //---Helper Methods---------------------------------------------------------------------------
    private void setPermissionsEditable(boolean editable) {
        // Only the text field changes. The checkbox stays usable, so the override can be switched
        // back on.
        unixPermissionsField.setEditable(editable);
    }

    //---Implementation of ItemListener-----------------------------------------------------------
    public void itemStateChanged(ItemEvent event) {
        Component component = (Component) event.getSource();
        // Casts to FileAction, not MakeExecutable, because only the destination folder is touched
        // here.
        FileAction action = (FileAction) ((Customizer) dashboard).installPiece;
        if (component == destinationFolderChooser) {
            MagicFolder folder = destinationFolderChooser.getSelectedFolder();

            // An identity comparison. A null selection or a reselection of the current folder
            // writes nothing and skips the tree reload. If setting the selection in updateFields
            // raises an event, this check turns it into a no-op.
            if (folder != null && folder != action.getDestinationFolder()) {
                Customizer.setProperty(action, "destinationFolder", null, folder);
                dashboard.reloadTree(null);
            }
        }
    }

    //---Implementation of FieldEventListener-----------------------------------------------------
    public void handleEvent(FieldEvent zgevent) {
        Component component = (Component) zgevent.getSource();
        // Throws ClassCastException if the dashboard's install piece is not a MakeExecutable.
        MakeExecutable launcher = (MakeExecutable) ((Customizer) dashboard).installPiece;
        if (component == destinationNameField) {
            // The text is stored as typed. The normal colour is restored because updateFields
            // greys out the placeholder shown for an empty name.
            Customizer.setProperty(launcher, "destinationName", null, destinationNameField.getText());
            destinationNameField.setForeground(ColorScheme.getTextColor());
            dashboard.refresh();
        } else if (component == mainClassField) {
            // The main class and the arguments are stored as LAXPropertyData entries under
            // "propertyList". updateFields reads them back with getPropertyValue using the same
            // keys, so the two sets of keys must match.
            Customizer.setProperty(launcher, "propertyList", null,
                    new LAXPropertyData("lax.main.class",
                            mainClassField.getText(),
                            "the class that contains the main method for the application",
                            launcher.getInstaller()));
            // The arguments branch needs no colour reset, because updateFields never greys that
            // field.
            mainClassField.setForeground(ColorScheme.getTextColor());
        } else if (component == argumentsField) {
            Customizer.setProperty(launcher, "propertyList", null,
                    new LAXPropertyData("lax.command.line.args",
                            argumentsField.getText(),
                            "what will be passed to the main method -- be sure to quote arguments with spaces in them",
                            launcher.getInstaller()));
        } else if (component == unixPermissionsField) {
            // Stored as raw text with no format check here.
            Customizer.setProperty(launcher, "unixPermissions", null, unixPermissionsField.getText());
        }
    }

    public void actionPerformed(ActionEvent event) {
        Component component = (Component) event.getSource();
        MakeExecutable launcher = (MakeExecutable) ((Customizer) dashboard).installPiece;
        if (component == changeIconButton) {
            // If the launcher has no icon binding, a new one is built and named after the
            // launcher's reference name plus "Icon", so "Launcher" becomes "LauncherIcon". It is
            // attached only if the dialog is accepted.
            BindingWin32 binding = launcher.getExecutableIcon();
            if (binding == null) {
                binding = new BindingWin32(launcher, null, null, null, null, null, null);
                binding.setInstaller(launcher.getInstaller());
                binding.setReferenceName(launcher.getReferenceName() + "Icon");
            }

            // accepted is read right after setVisible(true), so this relies on the dialog blocking
            // until it closes.
            IconChooserDialog iconDialog = new IconChooserDialog(GuiUtil.getFrame(this), launcher.getInstaller(), binding, true);
            iconDialog.setVisible(true);
            if (iconDialog.accepted) {
                Customizer.setProperty(launcher, null, null, null);

                // A new binding is attached only when the launcher had none and the dialog
                // produced at least one large, small or Mac OS X icon name. An existing binding is
                // the object the dialog was given, so it is not reattached.
                if ((launcher.getExecutableIcon() == null) && (
                        (binding.getLargeIconName() != null) || (binding.getSmallIconName() != null) || (binding.getMacOSXIconName() != null))) {
                    launcher.setExecutableIcon(binding);
                }
            }
            // Hidden and disposed whether or not the dialog was accepted. The refresh after it
            // reloads the icon previews.
            iconDialog.setVisible(false);
            iconDialog.dispose();
            updateFields();
            dashboard.refresh();
        } else if (component == defaultIconButton) {
            Customizer.setProperty(launcher, null, null, null);
            // Clearing the binding makes updateFields fall back to the platform default images.
            launcher.setExecutableIcon(null);
            updateFields();
            dashboard.refresh();
        } else if (component == editPropertiesButton) {
            showPropertiesDialog();
        } else if (component == findMainClassesButton) {
            // The finder's result is applied only when non-null, and the finder is always closed.
            // Then the whole dashboard, not just this panel, is refreshed, because the result can
            // change fields outside this panel.
            MainClassFinder finder = new MainClassFinder(dashboard.getDesignerContext(), GuiUtil.getFrame(this));
            finder.target = launcher;
            finder.search();
            Object result = finder.getResult();
            if (result != null) {
                finder.applyResult();
            }
            finder.close();

            dashboard.updateFields();
            dashboard.refresh();
        } else if (component == overrideUnixPermissionsBox) {
            // updateFields then reads the stored flag. Unchecking blanks the permissions field and
            // makes it read-only, but the stored permission string is not cleared here.
            boolean override = overrideUnixPermissionsBox.isSelected();
            Customizer.setProperty(launcher, "overrideUnixPermissions", null, new Boolean(override));
            updateFields();
        } else if (component == graphicalLauncherRadio) {
            // Writes only when the value changes, so clicking the radio that is already selected
            // stores nothing.
            if (!launcher.getGuiLauncher()) {
                Customizer.setProperty(launcher, "guiLauncher", null, new Boolean(true));
            }
        } else if (component == consoleLauncherRadio) {
            if (launcher.getGuiLauncher()) {
                Customizer.setProperty(launcher, "guiLauncher", null, new Boolean(false));
            }
        }
    }

    private void showPropertiesDialog() {
        MakeExecutable launcher = (MakeExecutable) ((Customizer) dashboard).installPiece;
        // A new editor is loaded with the launcher's current property list each time, so edits
        // left from an earlier cancelled dialog do not carry over.
        propertyEditor = new PropertyTableEditor(LAXPropertyData.class);
        propertyEditor.setData((Vector) launcher.getPropertyList());

        // Done hides the dialog, writes the editor's rows back as the property list, and then
        // reloads the fields, so main class and arguments edits made in the table show up in their
        // fields.
        ActionListener doneListener = new ActionListener() {
            private final MakeExecutable piece;
            private final AExecutableGeneral owner;

            {
                owner = AExecutableGeneral.this;
                // The launcher is captured when the dialog opens, so Done writes to that action.
                piece = launcher;
            }

            public void actionPerformed(ActionEvent event) {
                owner.propertiesDialog.setVisible(false);
                AExecutableGeneral dialogOwner = owner;
                Customizer.setProperty(piece, "propertyList", null, owner.propertyEditor.getData());
                dialogOwner.updateFields();
            }

        };
        // Cancel only hides the dialog. Nothing is written, so the editor's changes are dropped.
        ActionListener cancelListener = new ActionListener() {
            private final AExecutableGeneral owner;

            {
                owner = AExecutableGeneral.this;
            }

            public void actionPerformed(ActionEvent event) {
                owner.propertiesDialog.setVisible(false);
            }

        };
        propertiesDialog = PropertyTableEditor.createDialog(this,
                (dashboard instanceof AInstallUninstaller ? "Uninstaller Properties" : "LaunchAnywhere Properties"),
                propertyEditor,
                doneListener,
                cancelListener);
        propertiesDialog.setSize(700, 500);
        propertiesDialog.setVisible(true);
    }

    /**
     * Pulls every value from the action into the widgets. Placeholders and grey text mark missing
     * values.
     */
    public void updateFields() {
        MakeExecutable launcher = (MakeExecutable) ((Customizer) dashboard).installPiece;


        destinationFolderChooser.setSelectedFolder(launcher.getDestinationFolder());

        destinationPathField.setText(launcher.getDestinationPath());

        String destinationName = launcher.getDestinationName();
        // A null or whitespace-only name shows a greyed "No name specified" placeholder.
        if (destinationName == null || destinationName.trim().equals("")) {
            destinationNameField.setText("No name specified");
            destinationNameField.setForeground(ColorScheme.getDisabledTextColor());
        } else {
            destinationNameField.setText(destinationName);
            destinationNameField.setForeground(ColorScheme.getTextColor());
        }

        String mainClassName = launcher.getPropertyValue("lax.main.class");
        String argumentsName = launcher.getPropertyValue("lax.command.line.args");
        // A null or blank main class shows the greyed "<No main class specified>" placeholder.
        if (mainClassName == null || mainClassName.trim().equals("")) {
            mainClassField.setText("<No main class specified>");
            mainClassField.setForeground(ColorScheme.getDisabledTextColor());
        } else {
            mainClassField.setText(mainClassName);
            mainClassField.setForeground(ColorScheme.getTextColor());
        }

        // A missing arguments property is shown as an empty field.
        if (argumentsName == null) {
            argumentsName = "";
        }
        argumentsField.setText(argumentsName);

        boolean overrideUnixPermissions = launcher.getOverrideUnixPermissions();
        if (overrideUnixPermissionsBox != null && unixPermissionsField != null) {
            // With the override off, the field shows "" even if the action still holds a
            // permission string.
            String unixPermissions = overrideUnixPermissions ? launcher.getUnixPermissions() : "";
            unixPermissionsField.setText(unixPermissions);
            // The editable state follows the action's override setting, not the checkbox, which
            // is set from the action further down.
            setPermissionsEditable(overrideUnixPermissions);
        }

        if (launcherGroup != null) {
            if (launcher.getGuiLauncher()) {
                graphicalLauncherRadio.setSelected(true);
            } else {
                consoleLauncherRadio.setSelected(true);
            }
        }

        if (overrideUnixPermissionsBox != null) {
            overrideUnixPermissionsBox.setSelected(overrideUnixPermissions);
        }

        BindingWin32 binding = launcher.getExecutableIcon();
        Image largeImage = null;
        Image smallImage = null;
        // A custom image is loaded only when both the large and the small names are set. For
        // example, a binding with only a Mac OS X icon name still shows the default images.
        if (binding != null && binding.getLargeIconName() != null && binding.getSmallIconName() != null) {
            largeImage = GuiUtil.loadImage(SystemUtil.joinPath(binding.getLargeIconPath(), binding.getLargeIconName()), null, iconLargeSize.width, iconLargeSize.height);
            smallImage = GuiUtil.loadImage(SystemUtil.joinPath(binding.getSmallIconPath(), binding.getSmallIconName()), null, iconSmallSize.width, iconSmallSize.height);
        } else {
            largeImage = GuiUtil.loadImage(largeIconPath, null, iconLargeSize.width, iconLargeSize.height);
            smallImage = GuiUtil.loadImage(smallIconPath, null, iconSmallSize.width, iconSmallSize.height);
        }

        // The images go into the existing ImageIcon objects, which are then re-set and repainted
        // so the labels redraw with the new pictures.
        largeIcon.setImage(largeImage);
        smallIcon.setImage(smallImage);
        largeIconLabel.setIcon(largeIcon);
        smallIconLabel.setIcon(smallIcon);
        largeIconLabel.repaint();
        smallIconLabel.repaint();
    }
}
