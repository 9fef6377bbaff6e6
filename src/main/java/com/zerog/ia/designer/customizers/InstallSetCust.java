/*
 * Edits one install set in a titled form: name, short name, description, and a button image shown
 * as a 32-pixel icon beside its path. setObject stores the set and calls refresh, which copies the
 * set's values into the fields or, with no set, clears and locks them. Edits flow the other way
 * through listeners: text listeners write each field into the set as it changes. The two image
 * buttons change the set's image path and name, then refresh to reload the icon. A name edit also
 * derives and shows a new short name and repaints an optional preview panel. The handlers use the
 * set directly, so they rely on setObject having supplied one; with none, refresh locks the fields
 * and disables the buttons.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.InstallSet;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.ComponentStyler;
import unnamed.ConfirmDialog;
import unnamed.CustomizerPanel;
import unnamed.DashboardPanel;
import unnamed.FileChooserDialog;
import unnamed.FileUtil;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.GuiUtil;
import unnamed.ImageCanvas;
import unnamed.ImageCanvasFactory;
import unnamed.InputArea;
import unnamed.InputField;
import unnamed.LocaleStrings;
import unnamed.PanelBorder;
import unnamed.TreeTableTree;
import unnamed.PushButton;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.TextLabel;

public class InstallSetCust extends CustomizerPanel implements Customizer, ActionListener, TextChangeListener {
    /**
     * Optional view repainted after each name edit; it stays null unless a caller assigns it, and
     * while null no repaint happens.
     */
    public TreeTableTree previewPanel;
    private InputField shortNameField;
    private InputField pathField;
    private InputField nameField;
    private InputArea descriptionField;
    private TextLabel buttonImageLabel;
    private PushButton chooseImageButton;
    private PushButton defaultImageButton;
    private ImageCanvas iconLabel;
    /**
     * Defaults for the border title and the default image; each is replaced only by a non-null
     * constructor argument, so the no-argument constructor keeps all three.
     */
    private String borderTitle = " Product Feature ";
    private String defaultImagePath = "com/zerog/ia/installer/images/";
    private String defaultImageName = "typicalIcon.png";
    /**
     * Static, so a directory picked in one instance replaces the value every instance sees; it
     * starts at the process working directory.
     */
    private static String lastDirectory = System.getProperty("user.dir");
    /**
     * The set being edited; it is null until setObject runs, and every handler writes straight
     * into it.
     */
    public InstallSet installSet;

    public InstallSetCust() {
        this(null, null, null);
    }

    public InstallSetCust(String borderTitle, String defaultImagePath, String defaultImageName) {
        if (borderTitle != null) {
            this.borderTitle = borderTitle;
        }
        if (defaultImagePath != null) {
            this.defaultImagePath = defaultImagePath;
        }
        if (defaultImageName != null) {
            this.defaultImageName = defaultImageName;
        }
        this.setFont(Fonts.standard);
        this.setBackground(DashboardPanel.panelBackground);
        // Components are created before layout because layoutComponents places those same fields;
        // styling runs last so it reaches every child already added.
        this.initComponents();
        this.layoutComponents();
        ComponentStyler.style(this);
    }

    private void initComponents() {
        this.nameField = new InputField();
        this.shortNameField = new InputField(10);
        this.descriptionField = new InputArea();
        this.buttonImageLabel = new TextLabel("Button Image:");
        this.chooseImageButton = new PushButton("Choose Image...");
        this.defaultImageButton = new PushButton("Default");
        this.pathField = new InputField();
        // Starts with a fixed 32x32 placeholder icon; refresh or clearFields replace it once a set
        // is assigned or cleared.
        this.iconLabel = ImageCanvasFactory.createImageCanvas(GuiUtil.loadScaledImage("com/zerog/ia/installer/images/typicalIcon.gif", 32, 32));
        this.iconLabel.setSize(32, 32);
        this.nameField.addTextChangeListener(this);
        this.shortNameField.addTextChangeListener(this);
        this.descriptionField.addTextChangeListener(this);
        this.chooseImageButton.addActionListener(this);
        this.defaultImageButton.addActionListener(this);
    }

    private void layoutComponents() {
        int pathRow = 0;
        GridBagPanel pathPanel = new GridBagPanel();
        // The path label and its field share their own small grid, so the field can stretch across
        // the rest of the form's path row.
        pathPanel.addGridComponent(new TextLabel("Path:"), 0, pathRow, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        pathPanel.addGridComponent(this.pathField, 1, pathRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        this.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), this.borderTitle, TitledBorder.LEFT, TitledBorder.TOP, Fonts.title));
        int row = 0;
        this.addGridComponent(new TextLabel("Name:"), 0, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.addGridComponent(this.nameField, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        ++row;
        this.addGridComponent(new TextLabel("Short Name:"), 0, row, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.addGridComponent(this.shortNameField, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        ++row;
        this.addGridComponent(new TextLabel("Description:"), 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.NORTHWEST, 0.0, 0.0);
        // Only the description has vertical weight, so it takes any extra height the form is
        // given.
        this.addGridComponent(this.descriptionField, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(10, 5, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        ++row;
        this.addGridComponent(this.buttonImageLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.addGridComponent(this.chooseImageButton, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        // The icon spans two rows and sits beside both image buttons.
        this.addGridComponent((Component) this.iconLabel, 2, row, GridBagConstraints.REMAINDER, 2, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        ++row;
        this.addGridComponent(this.defaultImageButton, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        ++row;
        // REMAINDER in both directions makes the path panel the last row and column of the form.
        this.addGridComponent(pathPanel, 1, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(6, 5, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);
    }

    // Short names are limited to seven characters.
    private void updateShortName(String name) {
        // A null name leaves the short name unchanged; for example, "Installation" becomes
        // "Install", while the seven-letter "Typical" is kept as it is.
        if (name != null) {
            if (name.length() > 7) {
                this.installSet.setShortName(name.substring(0, 7));
            } else {
                this.installSet.setShortName(name);
            }
        }
    }

    @Override 
    public void handleEvent(TextChangeEvent event) {
        Component component = (Component)event.getSource();
        if (component == this.nameField) {
            // The name goes to the set first, then the short name is derived from the set's visual
            // name rather than the raw text, and the field shows what the set now holds.
            this.installSet.setInstallSetName(this.nameField.getText());
            this.updateShortName(this.installSet.getVisualName());
            this.shortNameField.setText(this.installSet.getShortName());
            if (this.previewPanel != null) {
                this.previewPanel.repaint();
            }
        } else if (component == this.shortNameField) {
            // A typed short name is stored as entered; the seven-character cut applies only when
            // the name field drives the short name.
            this.installSet.setShortName(this.shortNameField.getText());
        } else if (component == this.descriptionField) {
            // The area's getTextValue, not getText, supplies the stored description.
            this.installSet.setDescription(this.descriptionField.getTextValue());
        }
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component)actionEvent.getSource();
        if (component == this.chooseImageButton) {
            FileChooserDialog fileDialog = new FileChooserDialog(GuiUtil.getFrame(this), "Choose an image for the button", 0);
            GuiUtil.centerWindow(fileDialog);
            fileDialog.setVisible(true);
            // Only an approved dialog changes anything; lastDirectory is updated even when no file
            // name comes back, and a null file leaves the set's image unchanged.
            if (fileDialog.wasApproved()) {
                String file = fileDialog.getFile();
                String directory = fileDialog.getDirectory();
                lastDirectory = directory;
                if (file != null) {
                    this.installSet.setImageName(file);
                    this.installSet.setImagePath(directory);
                }
            }
            // Runs whether or not the dialog was approved, so afterwards the fields and icon show
            // the set's current image.
            this.refresh();
        } else if (component == this.defaultImageButton) {
            ConfirmDialog confirmDialog = new ConfirmDialog(GuiUtil.getFrame(this), "InstallAnywhere", "Use Default Image?", "Are you sure you want to use the default image?");
            confirmDialog.setCancelButtonVisible(true);
            confirmDialog.setVisible(true);
            // Only button code 1 applies the default; any other result, such as cancelling, leaves
            // the image as it was.
            switch (confirmDialog.getLastButtonPressed()) {
                case 1: {
                    this.installSet.setImagePath(this.defaultImagePath);
                    // A set whose visual name equals the localized minimal-set name gets
                    // minimalIcon.png from the default path; every other set gets
                    // defaultImageName. With the defaults, a non-minimal set ends up with path
                    // com/zerog/ia/installer/images/ and name typicalIcon.png.
                    if (this.installSet.getVisualName().equals(LocaleStrings.getString("InstallSet.minimal.InstallSetName"))) {
                        this.installSet.setImageName("minimalIcon.png");
                    } else {
                        this.installSet.setImageName(this.defaultImageName);
                    }
                    this.refresh();
                    break;
                }
            }
        }
    }

    @Override
    public void setObject(Object object) {
        // Any argument that is not an InstallSet fails the cast; null is accepted and makes
        // refresh clear and lock the form.
        this.installSet = (InstallSet)object;
        this.refresh();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    /**
     * With no set, the fields are cleared and locked; with a set, every field and the icon are
     * reloaded from it. The tab's selection threads and the event thread refresh one at a time:
     * two setText calls at once would each insert the name, and the set would take both.
     */
    public synchronized void refresh() {
        if (this.installSet == null) {
            this.clearFields();
            this.setFieldsEditable(false);
        } else {
            this.setFieldsEditable(true);
            this.nameField.setText(this.installSet.getVisualName());
            this.shortNameField.setText(this.installSet.getShortName());
            this.descriptionField.setText(this.installSet.getDescription());
            // The shown path is a plain concatenation of path and name, while the icon below is
            // loaded through FileUtil.joinPath from the same two parts.
            this.pathField.setText(this.installSet.getImagePath() + this.installSet.getImageName());
            Image image = GuiUtil.loadScaledImage(FileUtil.joinPath(this.installSet.getImagePath(), this.installSet.getImageName()), 32, 32);
            this.iconLabel.setImage(image);
            this.iconLabel.repaint();
        }
    }

    /**
     * The path field is read-only in both states because it only displays the image location; the
     * image is changed through the two buttons.
     */
    public void setFieldsEditable(boolean editable) {
        this.nameField.setEditable(editable);
        this.shortNameField.setEditable(editable);
        this.descriptionField.setEditable(editable);
        this.pathField.setEditable(false);
        this.chooseImageButton.setEnabled(editable);
        this.defaultImageButton.setEnabled(editable);
    }

    public void clearFields() {
        this.nameField.setText("");
        this.shortNameField.setText("");
        this.pathField.setText("");
        this.descriptionField.setText("");
        // The cleared form still shows the default icon, loaded from defaultImagePath followed by
        // defaultImageName.
        Image image = GuiUtil.loadScaledImage(this.defaultImagePath + this.defaultImageName, 32, 32);
        this.iconLabel.setImage(image);
        this.iconLabel.repaint();
    }
}
