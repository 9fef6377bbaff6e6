/*
 * Edits an expand-archive action: which archive file to unpack and which destination folder to
 * unpack it into, both stored on the ExpandFile install piece through Customizer.setProperty. The
 * constructor builds the components, lays them out in the inherited content panel, then wires the
 * listeners. updateFields caches installPiece in expandFile and fills the fields, and the
 * listeners also cache it when it is still null. After a change, the fields are reloaded and the
 * dashboard is refreshed or its tree reloaded.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import unnamed.SystemUtil;
import unnamed.GridBagPanel;
import unnamed.PushButton;
import unnamed.ColorScheme;
import unnamed.PlainPanel;
import unnamed.StyledLabel;
import unnamed.FontDefaults;
import unnamed.PanelSupport;
import unnamed.WrappingLabel;
import unnamed.InputField;
import unnamed.Customizer;
import unnamed.FileChooserDialog;
import unnamed.MagicFolderChooser;
import unnamed.GuiUtil;

/**
 * Unlike the launcher panel, this class is the dashboard itself and places its controls in the
 * inherited contentPanel.
 */
public class AExpandFile extends ActionDashboard implements ActionListener, ItemListener {

    //---Instance vars----------------------------------------------------------------------------

    //Instance vars to hold components
    private PushButton chooseArchiveButton;

    private StyledLabel sourceLabel,
            sourcePathLabel,
            destinationLabel,
            destinationPathLabel;

    private WrappingLabel formatsNote;

    private MagicFolderChooser destinationFolderChooser;

    private InputField sourceNameField;
    private InputField destinationPathField;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * A cached, cast copy of installPiece. It is set by updateFields, or on demand by the
     * listeners when still null.
     */
    private ExpandFile expandFile;

    //---Initialization methods--------------------------------------------------------------------

    public AExpandFile() {
        super("Expand Archive");
        setFont(FontDefaults.defaultFont);
        initComponents();
        layoutComponents();
        addListeners();

        // Runs last, once the content panel holds every component.
        PanelSupport.applyStyle(super.contentPanel);
    }

    private void initComponents() {
        sourceLabel = new StyledLabel("Source:");
        sourcePathLabel = new StyledLabel("Path:");
        destinationLabel = new StyledLabel("Destination:");
        destinationPathLabel = new StyledLabel("Path:");
        formatsNote = new WrappingLabel("Supported formats: ZIP files (.zip), Java archives (.jar), MacBinary files (.bin) - Mac OS X and Mac OS Classic, and StuffIt archives (.sit) - Mac OS Classic only");

        destinationFolderChooser = Customizer.createFolderChooser();
        destinationFolderChooser.setFolderFlags(132879);
        destinationFolderChooser.addFolder(MagicFolder.get(1111));

        chooseArchiveButton = new PushButton("Choose Archive...");

        sourceNameField = new InputField();
        destinationPathField = new InputField();

        // Both fields are read-only. Their text changes only through the archive button and the
        // folder chooser, followed by updateFields.
        sourceNameField.setEditable(false);
        destinationPathField.setEditable(false);
    }

    private void layoutComponents() {
        GridBagPanel archivePanel = new GridBagPanel();
        archivePanel.addComponent(sourceNameField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        archivePanel.addComponent(chooseArchiveButton, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);

        int row = 0;
        super.contentPanel.addComponent(sourceLabel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        row++;
        super.contentPanel.addComponent(sourcePathLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        super.contentPanel.addComponent(archivePanel, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        row++;
        // Sits in column 1 under the archive field. The negative top inset pulls it up against
        // that row.
        super.contentPanel.addComponent(formatsNote, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        row++;
        super.contentPanel.addComponent(destinationLabel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        row++;
        super.contentPanel.addComponent(destinationPathLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        super.contentPanel.addComponent(destinationFolderChooser, 1, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        super.contentPanel.addComponent(destinationPathField, 2, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        row++;
        // A filler panel with both weights at 1.0 takes the leftover space, keeping the real rows
        // packed at the top.
        super.contentPanel.addComponent(new PlainPanel(), 0, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
    }

    private void addListeners() {
        destinationFolderChooser.addItemListener(this);
        chooseArchiveButton.addActionListener(this);
    }

    public void updateFields() {
        expandFile = (ExpandFile) super.installPiece;

        destinationFolderChooser.setSelectedFolder(expandFile.getDestinationFolder());

        destinationPathField.setText(expandFile.getDestinationPath());

        String sourceName = expandFile.getSourceName();
        // A blank or null source name shows a greyed placeholder. Otherwise the path and the name
        // are joined with File.separator before normalisation, so on UNIX "/tmp" and "a.zip" give
        // "/tmp/a.zip".
        if (sourceName == null || sourceName.trim().equals("")) {
            sourceNameField.setText("<No archive selected>");
            sourceNameField.setForeground(ColorScheme.getDisabledTextColor());
        } else {
            sourceNameField.setText(SystemUtil.normalizePath(expandFile.getSourcePath() + File.separator + sourceName));
            sourceNameField.setForeground(ColorScheme.getTextColor());
        }
    }

    //---Implementation of ActionListener---------------------------------------------------------

    public void actionPerformed(ActionEvent event) {
        Component component = (Component) event.getSource();
        if (expandFile == null) {
            expandFile = (ExpandFile) super.installPiece;
        } else if (component == chooseArchiveButton) {
            FileChooserDialog fd = new FileChooserDialog(GuiUtil.getFrame(this), "Choose an Archive", FileDialog.LOAD);
            fd.setVisible(true);
            // Nothing is stored when no file comes back. The directory and the file name are
            // stored as two separate properties, matching the way updateFields reads them.
            if (fd.getFile() != null) {
                Customizer.setProperty(expandFile, "sourcePath", null, fd.getDirectory());
                Customizer.setProperty(expandFile, "sourceName", null, fd.getFile());
            }
            fd.dispose();
            updateFields();
            refresh();
        }
    }

    //---Implementation of ItemListener-----------------------------------------------------------
    public void itemStateChanged(ItemEvent event) {
        Component component = (Component) event.getSource();
        // Unlike the button handler, this caches the piece and still goes on to handle the same
        // event.
        if (expandFile == null) {
            expandFile = (ExpandFile) super.installPiece;
            refresh();
        }
        if (component == destinationFolderChooser) {
            MagicFolder folder = destinationFolderChooser.getSelectedFolder();
            // An identity check, so a null selection or the current folder causes no write and no
            // tree reload.
            if (folder != null && folder != expandFile.getDestinationFolder()) {
                Customizer.setProperty(expandFile, "destinationFolder", null, folder);
                reloadTree(null);
            }
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport == null) {
            return;
        }
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport == null) {
            return;
        }
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void propertyChange(PropertyChangeEvent event) {
    }
}
