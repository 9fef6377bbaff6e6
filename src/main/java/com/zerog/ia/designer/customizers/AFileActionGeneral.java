/*
 * Edits where a file action puts its file, reading from and writing to the FileAction held by the
 * owning dashboard. updateFields copies the action into the controls; source and path are shown
 * read-only, while a chosen folder or a typed name is written back through Customizer.setProperty.
 * A new folder makes the dashboard reload its tree and a new name makes it refresh. A blank
 * destination name is shown as a grey placeholder, which the next name edit returns to the normal
 * text colour.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import unnamed.ColorScheme;
import unnamed.Customizer;
import unnamed.CustomizerPanel;
import unnamed.FieldEvent;
import unnamed.FieldEventListener;
import unnamed.InputField;
import unnamed.MagicFolderChooser;
import unnamed.StyledLabel;

/**
 * The general card shared by the file actions' dashboards (an archive to install): the source
 * file, and where it goes, as a magic folder, the path under it and the destination name. The
 * dashboard's installPiece is the FileAction edited.
 */
public class AFileActionGeneral extends CustomizerPanel implements ItemListener, FieldEventListener {
    /**
     * The owning dashboard: it holds the edited action and supplies the font and background this
     * card copies.
     */
    public ActionDashboard dashboard;
    public InputField sourceField = new InputField();
    public MagicFolderChooser destinationFolderChooser = Customizer.createFolderChooser();
    public InputField destinationPathField = new InputField();
    public InputField destinationNameField = new InputField();

    /**
     * Font and background are read once here, so later changes to the dashboard's look do not
     * reach this card.
     */
    public AFileActionGeneral(ActionDashboard dashboard) {
        this.dashboard = dashboard;
        setFont(dashboard.getFont());
        setBackground(dashboard.getBackground());
        // the same folders as the other destination choosers (AExecutableGeneral, AExpandFile)
        destinationFolderChooser.setFolderFlags(132879);
        destinationFolderChooser.addFolder(MagicFolder.get(1111));
        // Folder choices arrive in itemStateChanged.
        destinationFolderChooser.addItemListener(this);
        // Source and path are for display; the folder and the name are the only values this card
        // writes back.
        sourceField.setEditable(false);
        destinationPathField.setEditable(false);
        destinationNameField.addFieldEventListener(this);

        // Labels sit in column 0; Path and Name get a left inset of 30 instead of 10, so they sit
        // indented under the Destination heading.
        addComponent(new StyledLabel("Source:"), 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        addComponent(sourceField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        addComponent(new StyledLabel("Destination:"), 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        addComponent(new StyledLabel("Path:"), 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        addComponent(destinationFolderChooser, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        addComponent(destinationPathField, 2, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        addComponent(new StyledLabel("Name:"), 0, 3, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        // The name field closes the grid, taking the leftover width and height and anchoring
        // south-west.
        addComponent(destinationNameField, 1, 3, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), GridBagConstraints.SOUTHWEST, 1.0D, 1.0D);
    }

    /**
     * Both casts expect the dashboard to be a Customizer whose piece is a FileAction.
     */
    private FileAction getAction() {
        return (FileAction) ((Customizer) dashboard).installPiece;
    }

    /** Moves the action to the chosen folder, which moves it in the install tree. */
    public void itemStateChanged(ItemEvent event) {
        MagicFolder folder = destinationFolderChooser.getSelectedFolder();
        // The identity check skips events where the chooser just shows the folder the action
        // already has, such as the selection made by updateFields, so no write and no tree reload
        // follow.
        if (folder != null && folder != getAction().getDestinationFolder()) {
            Customizer.setProperty(getAction(), "destinationFolder", null, folder);
            // Runs after the write, so the reload sees the new folder.
            dashboard.reloadTree(null);
        }
    }

    public void handleEvent(FieldEvent event) {
        if ((Component) event.getSource() == destinationNameField) {
            Customizer.setProperty(getAction(), "destinationName", null, destinationNameField.getText());
            // Resets the colour, undoing the grey placeholder style updateFields gives an empty
            // name.
            destinationNameField.setForeground(ColorScheme.getTextColor());
            dashboard.refresh();
        }
    }

    /** Reads the fields from the action. */
    public void updateFields() {
        FileAction action = getAction();
        // No action: the controls keep what they showed.
        if (action == null) {
            return;
        }
        sourceField.setText(action.getSourcePath());
        destinationFolderChooser.setSelectedFolder(action.getDestinationFolder());
        destinationPathField.setText(action.getDestinationPath());
        String name = action.getDestinationName();
        // Null, empty and blank names all count as unset: "  " trims to "" and shows the grey "No
        // name specified" text.
        if (name == null || name.trim().equals("")) {
            destinationNameField.setText("No name specified");
            destinationNameField.setForeground(ColorScheme.getDisabledTextColor());
        } else {
            destinationNameField.setText(name);
            destinationNameField.setForeground(ColorScheme.getTextColor());
        }
    }
}
