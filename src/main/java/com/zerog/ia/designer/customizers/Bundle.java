/*
 * Binds three text controls to one InstallBundle at a time. setObject loads a feature into the
 * controls and decides whether they can be edited; each text change then writes the matching
 * property through setProperty, with the feature's current value as the old value. The bundle
 * field is null whenever no feature is shown, and handleEvent then does nothing. tree is set from
 * outside and may stay null; when set, it is repainted after a name change.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.InstallBundle;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;
import unnamed.ComponentStyler;
import unnamed.CustomizerPanel;
import unnamed.DashboardPanel;
import unnamed.Fonts;
import unnamed.InputArea;
import unnamed.InputField;
import unnamed.PanelBorder;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.TextLabel;
import unnamed.TreeTableTree;

/**
 * The Properties card of the product features tab: the name, short name and description of the
 * selected feature (InstallBundle). A name change redraws the features tree (tree).
 */
public class Bundle extends CustomizerPanel implements TextChangeListener {
    /**
     * Public and set by the owner; null means there is no tree to repaint.
     */
    public TreeTableTree tree;
    private InputField nameField = new InputField();
    /**
     * Ten columns wide; its row uses fill NONE, so it keeps that width while the name field
     * stretches.
     */
    private InputField shortNameField = new InputField(10);
    private InputArea descriptionField = new InputArea();
    private InstallBundle bundle;

    public Bundle() {
        this.setFont(Fonts.standard);
        this.setBackground(DashboardPanel.panelBackground);
        // A titled border names the card; ComponentStyler.style runs last, once every child has
        // been added.
        this.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Product Feature ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.title));
        this.addGridComponent(new TextLabel("Name:"), 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.addGridComponent(this.nameField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        this.addGridComponent(new TextLabel("Short Name:"), 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.addGridComponent(this.shortNameField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        this.addGridComponent(new TextLabel("Description:"), 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.NORTHWEST, 0.0, 0.0);
        // The description spans the rest of the grid and takes all spare space (weights 1.0), so
        // it grows with the card while the single-line fields keep their height.
        this.addGridComponent(this.descriptionField, 1, 2, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 5, 10, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        this.nameField.addTextChangeListener(this);
        this.shortNameField.addTextChangeListener(this);
        this.descriptionField.addTextChangeListener(this);
        ComponentStyler.style(this);
    }

    /** Shows the feature (an InstallBundle; anything else empties and locks the fields). */
    public void setObject(Object object) {
        // Cleared first so that any text events the setText calls below fire find no feature and
        // write nothing; otherwise loading feature B could store its text into the feature shown
        // before.
        this.bundle = null;
        // Anything but a feature, null included, gives empty read-only fields.
        boolean editable = object instanceof InstallBundle;
        this.nameField.setText(editable ? ((InstallBundle) object).getBundleName() : "");
        this.shortNameField.setText(editable ? ((InstallBundle) object).getShortName() : "");
        this.descriptionField.setText(editable ? ((InstallBundle) object).getDescription() : "");
        this.nameField.setEditable(editable);
        this.shortNameField.setEditable(editable);
        this.descriptionField.setEditable(editable);
        // Only now, with the controls filled, does the card point at the new feature.
        this.bundle = editable ? (InstallBundle) object : null;
        // The base class's edited object follows the same feature, or null.
        super.editedObject = this.bundle;
    }

    public void handleEvent(TextChangeEvent event) {
        if (this.bundle == null) {
            return;
        }
        Component source = (Component) event.getSource();
        if (source == this.nameField) {
            // The old value is read from the feature before the write.
            setProperty(this.bundle, "bundleName", this.bundle.getBundleName(), this.nameField.getText());
            if (this.tree != null) {
                // Repainted so the tree shows the new name at once.
                this.tree.repaint();
            }
        } else if (source == this.shortNameField) {
            setProperty(this.bundle, "shortName", this.bundle.getShortName(), this.shortNameField.getText());
        } else if (source == this.descriptionField) {
            setProperty(this.bundle, "description", this.bundle.getDescription(), this.descriptionField.getTextValue());
        }
    }
}
