/*
 * Designer dashboard for an action that sets one Windows registry value. It edits the comment,
 * key, value name and data as text, and the data type and uninstall behaviour through combo boxes.
 * Text edits flow through handleEvent into bean properties. Combo changes flow through
 * itemStateChanged, which stores the selected index as an Integer. Because loadFromBean selects
 * combo entries by the bean's stored index, the order of the combo items must match the integer
 * codes the bean uses. The bean is cached in registryEntry, either during loadFromBean or the
 * first time handleEvent runs.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.MakeRegEntry;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.CustomizerPanel;
import unnamed.DesignerColors;
import unnamed.DesignerComboBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerStyle;
import unnamed.DesignerTextField;
import unnamed.MessageEvent;
import unnamed.MessageListener;

/**
 * Expects its bean to be a MakeRegEntry, and casts it to that type.
 */
public class AMakeRegEntry extends ActionDashboard implements MessageListener, ItemListener {

    private PropertyChangeSupport changeSupport = null;
    private DesignerLabel commentLabel;
    private DesignerLabel registryKeyLabel;
    private DesignerLabel registryKeyExampleLabel;
    private DesignerLabel valueNameLabel;
    private DesignerLabel valueNameExampleLabel;
    private DesignerLabel dataLabel;
    private DesignerLabel dataExampleLabel;
    private DesignerLabel dataTypeLabel;
    private DesignerLabel uninstallOptionsLabel;
    private DesignerTextField commentField;
    private DesignerTextField registryKeyField;
    private DesignerTextField valueNameField;
    private DesignerTextField dataField;
    /**
     * Item index is the stored data type: 0 is STRING, 1 is DWORD, 2 is BINARY.
     */
    private DesignerComboBox dataTypeCombo = null;
    private DesignerComboBox uninstallOptionsCombo = null;
    /**
     * Cached cast of the bean, shared by the load, message and item handlers.
     */
    private MakeRegEntry registryEntry = null;

    /**
     * Fields must exist before layout and listeners, and styling runs last so it covers everything
     * added to contentPanel.
     */
    public AMakeRegEntry() {
        super("Set Windows Registry - Single Entry");
        setFont(DesignerFonts.defaultFont);
        createFields();
        layoutFields();
        addListeners();
        DesignerStyle.apply(this.contentPanel);
    }

    private void createFields() {
        this.commentLabel = new DesignerLabel("Comment:");

        this.registryKeyLabel = new DesignerLabel("Registry Key:");
        this.registryKeyExampleLabel = new DesignerLabel("ex: HKEY_LOCAL_MACHINE\\SOFTWARE\\MySoftware");

        this.valueNameLabel = new DesignerLabel("Value Name:");
        this.valueNameExampleLabel = new DesignerLabel("ex: MySoftwareLocation");

        this.dataLabel = new DesignerLabel("Data:");
        this.dataExampleLabel = new DesignerLabel("ex: $USER_INSTALL_DIR$");

        this.dataTypeLabel = new DesignerLabel("Data Type:");
        this.uninstallOptionsLabel = new DesignerLabel("Uninstall Options:");

        this.commentField = new DesignerTextField(40);
        this.registryKeyField = new DesignerTextField(40);
        this.valueNameField = new DesignerTextField(20);
        this.dataField = new DesignerTextField(20);

        // Reordering these items would change which data type each stored index selects.
        this.dataTypeCombo = new DesignerComboBox();
        this.dataTypeCombo.addItem("STRING");
        this.dataTypeCombo.addItem("DWORD");
        this.dataTypeCombo.addItem("BINARY");

        // Indices 0 to 3 follow this order; for example, index 3 is "Do not uninstall".
        this.uninstallOptionsCombo = new DesignerComboBox();
        this.uninstallOptionsCombo.addItem("Rollback entries to previous values");
        this.uninstallOptionsCombo.addItem("Remove if value has not changed");
        this.uninstallOptionsCombo.addItem("Force removal even if value has changed");
        this.uninstallOptionsCombo.addItem("Do not uninstall");
    }

    private void layoutFields() {
        // Each input row has a label in column 0 and a field in column 1. The key, value name and
        // data rows are each followed by an example line in column 1.
        int y = 0;
        this.contentPanel.addComponent(this.commentLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(this.commentField, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.registryKeyLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(this.registryKeyField, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        // The -1 top inset draws the example line up close to the field it illustrates.
        this.contentPanel.addComponent(this.registryKeyExampleLabel, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.valueNameLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(this.valueNameField, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.valueNameExampleLabel, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.dataTypeLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(this.dataTypeCombo, 1, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        // The blank label in column 2 carries the horizontal weight, so the combo keeps its
        // preferred width instead of stretching.
        this.contentPanel.addComponent(new DesignerLabel(" "), 2, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.dataLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(this.dataField, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.dataExampleLabel, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        this.contentPanel.addComponent(this.uninstallOptionsLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(this.uninstallOptionsCombo, 1, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(new DesignerLabel(" "), 2, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        // The glue spans the remaining cells with weight 1.0 both ways, so the form stays packed
        // at the top.
        DesignerLabel glue = new DesignerLabel();
        this.contentPanel.addComponent(glue, 0, y, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
    }

    /**
     * Text fields report through MessageListener and the combos through ItemListener, and all of
     * them route to this object.
     */
    private void addListeners() {
        this.commentField.addMessageListener(this);
        this.registryKeyField.addMessageListener(this);
        this.valueNameField.addMessageListener(this);
        this.dataField.addMessageListener(this);
        this.dataTypeCombo.addItemListener(this);
        this.uninstallOptionsCombo.addItemListener(this);
    }

    /**
     * Refreshes the cache from the bean on every load, then copies each property into its widget.
     */
    public void loadFromBean() {
        this.registryEntry = (MakeRegEntry) super.bean;
        String commentString = this.registryEntry.getUserLabel();
        // A null or whitespace-only label shows "<Comment>" in the hint colour instead of blank
        // text.
        if ((commentString != null) && (!(commentString.trim().equals("")))) {
            this.commentField.setText(commentString);
            this.commentField.setForeground(DesignerColors.textColor());
        } else {
            this.commentField.setText("<Comment>");
            this.commentField.setForeground(DesignerColors.hintTextColor());
        }
        this.registryKeyField.setText(this.registryEntry.getKey());
        this.valueNameField.setText(this.registryEntry.getValueName());
        this.dataField.setText(this.registryEntry.getValue());
        // The stored code picks the item by position; a data type of 1 selects DWORD.
        this.dataTypeCombo.setSelectedIndex(this.registryEntry.getDataType());
        this.uninstallOptionsCombo.setSelectedIndex(this.registryEntry.getUninstallOptions());
    }

    public void handleEvent(MessageEvent event) {
        Component source = (Component) event.getSource();

        // Fills the cache if a message arrives before loadFromBean has set it.
        if (this.registryEntry == null) {
            this.registryEntry = (MakeRegEntry) super.bean;
        }

        // Comment
        if (source == this.commentField) {
            CustomizerPanel.setBeanProperty(this.registryEntry, "userLabel", null, this.commentField.getText());
            // Restores the normal colour once the placeholder has been replaced by a typed
            // comment.
            this.commentField.setForeground(DesignerColors.textColor());
            this.refresh();
        }
            // Registry Key
        else if (source == this.registryKeyField) {
            // The key, value name and data fields write their text straight to the bean, with no
            // colour reset or refresh.
            CustomizerPanel.setBeanProperty(this.registryEntry, "key", null, this.registryKeyField.getText());
        }
            // Value Name
        else if (source == this.valueNameField) {
            CustomizerPanel.setBeanProperty(this.registryEntry, "valueName", null, this.valueNameField.getText());
        }
            // Value
        else if (source == this.dataField) {
            CustomizerPanel.setBeanProperty(this.registryEntry, "value", null, this.dataField.getText());
        }
    }

    /**
     * Writes the selected position as an Integer; for example, choosing "Remove if value has not
     * changed" stores 1 under uninstallOptions.
     */
    public void itemStateChanged(ItemEvent event) {
        Component source = (Component) event.getSource();
        if (source == this.dataTypeCombo) {
            int type = this.dataTypeCombo.getSelectedIndex();
            CustomizerPanel.setBeanProperty(this.registryEntry, "dataType", null, new Integer(type));
        } else if (source == this.uninstallOptionsCombo) {
            int options = this.uninstallOptionsCombo.getSelectedIndex();
            CustomizerPanel.setBeanProperty(this.registryEntry, "uninstallOptions", null, new Integer(options));
        }

    }


    /**
     * Delegates only when changeSupport is non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null)
            this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null)
            this.changeSupport.removePropertyChangeListener(listener);
    }

    public void propertyChange(PropertyChangeEvent event) {
    }
}
