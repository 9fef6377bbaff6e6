/*
 * Form that edits an installer's RPM spec. setInstaller binds the Installer and loads its spec,
 * and the enable checkbox drives setEnabled. Disabling clears the form and the installer's spec,
 * while enabling creates a spec with defaults when none is loaded. Each field edit goes through
 * firePropertyChange to DesignerUtil.setProperty on the current spec; edits are skipped while
 * there is no spec or no installer. setObject is the point where the form, rpmSpec and the
 * installer's spec are set together.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.RPMSpec;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

import unnamed.CheckButton;
import unnamed.DesignerUtil;
import unnamed.EditEvent;
import unnamed.EditListener;
import unnamed.Fonts;
import unnamed.FormPanel;
import unnamed.TextBox;
import unnamed.TextInput;
import unnamed.TextLabel;

/**
 * Implements Customizer but receives its target through setInstaller. Edits go to the spec through
 * DesignerUtil, not to registered listeners.
 */
public class RPMSpecCustomizer extends FormPanel implements Customizer, EditListener, ActionListener {
    private TextInput nameField;
    private TextInput versionField;
    private TextInput releaseField;
    private TextBox descriptionArea;
    private TextInput summaryField;
    private TextInput copyrightField;
    private TextInput urlField;
    private TextInput distributionField;
    private TextInput vendorField;
    private TextInput groupField;
    private TextInput packagerField;
    private TextLabel nameLabel;
    private TextLabel versionLabel;
    private TextLabel releaseLabel;
    private TextLabel descriptionLabel;
    private TextLabel summaryLabel;
    private TextLabel copyrightLabel;
    private TextLabel urlLabel;
    private TextLabel distributionLabel;
    private TextLabel vendorLabel;
    private TextLabel groupLabel;
    private TextLabel packagerLabel;
    private TextLabel packagerHint;
    private TextLabel urlHint;
    private TextLabel vendorHint;
    private TextLabel distributionHint;
    private CheckButton enableCheckBox;
    private Installer installer;
    private RPMSpec rpmSpec;
    /**
     * Mirrors the last value passed to setEnabled, which is also the enable checkbox state.
     */
    private boolean enabled = false;
    
    /**
     * Starts disabled, with empty fields and no spec. No installer is set yet, so setObject(null)
     * only clears the fields.
     */
    public RPMSpecCustomizer() {
        this.initComponents();
        this.addListeners();
        this.setEnabled(this.enabled);
        this.setObject(null);
    }
    
    /**
     * Loads the installer's current spec, then enables the form only if one exists. With a null
     * spec, setEnabled(false) blanks the fields and leaves the installer's spec null. With a spec,
     * setEnabled(true) keeps it, because rpmSpec is already set.
     */
    public void setInstaller(final Installer installer) {
        this.installer = installer;
        this.setObject(installer.getRPMSpec());
        this.setEnabled(installer.getRPMSpec() != null);
    }
    
    /**
     * Builds a four-column grid with labels in columns 0 and 2 and fields in columns 1 and 3. Each
     * hint label sits on the row under the field it describes, and row 3 is left empty.
     */
    public void initComponents() {
        this.enableCheckBox = new CheckButton("Enable RPM Registration", false);
        this.nameField = new TextInput();
        this.versionField = new TextInput();
        this.releaseField = new TextInput();
        (this.descriptionArea = new TextBox()).setRows(4);
        this.summaryField = new TextInput();
        this.copyrightField = new TextInput();
        this.urlField = new TextInput();
        this.distributionField = new TextInput();
        this.vendorField = new TextInput();
        this.groupField = new TextInput();
        this.packagerField = new TextInput();
        this.nameLabel = new TextLabel("Name:");
        this.versionLabel = new TextLabel("Version:");
        this.releaseLabel = new TextLabel("Release:");
        this.descriptionLabel = new TextLabel("Description:");
        this.summaryLabel = new TextLabel("Summary");
        this.copyrightLabel = new TextLabel("Copyright:");
        this.urlLabel = new TextLabel("Url:");
        this.distributionLabel = new TextLabel("Distribution:");
        this.vendorLabel = new TextLabel("Vendor:");
        this.groupLabel = new TextLabel("Group:");
        this.packagerLabel = new TextLabel("Packager:");
        this.packagerHint = new TextLabel("Ex: Acme, Inc");
        this.urlHint = new TextLabel("Ex: http://www.acme.com");
        this.vendorHint = new TextLabel("Ex: Acme, Inc");
        this.distributionHint = new TextLabel("Ex: Acme, Inc");
        this.getFont();
        final Font hintFont = Fonts.hintFont;
        this.packagerHint.setFont(hintFont);
        this.urlHint.setFont(hintFont);
        this.vendorHint.setFont(hintFont);
        this.distributionHint.setFont(hintFont);
        final int gap = 10;
        // The enable checkbox spans the two left columns on row 0, above every field.
        this.addComponent(this.enableCheckBox, 0, 0, 2, 1, GridBagConstraints.NONE, new Insets(-1, gap, 0, gap), GridBagConstraints.WEST, 0.0, 0.0);
        this.addComponent(this.nameLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap), GridBagConstraints.WEST, 0.0, 0.0);
        this.addComponent(this.versionLabel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap), GridBagConstraints.WEST, 0.0, 0.0);
        this.addComponent(this.releaseLabel, 2, 2, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap), GridBagConstraints.WEST, 0.0, 0.0);
        // The description label and its two-row text area both take weighty 1.0, so spare height
        // goes to the description rows.
        this.addComponent(this.descriptionLabel, 0, 4, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap), GridBagConstraints.WEST, 0.0, 1.0);
        this.addComponent(this.summaryLabel, 0, 6, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap), GridBagConstraints.WEST, 0.0, 0.0);
        this.addComponent(this.copyrightLabel, 0, 7, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap), GridBagConstraints.WEST, 0.0, 0.0);
        this.addComponent(this.urlLabel, 0, 8, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap), GridBagConstraints.WEST, 0.0, 0.0);
        this.addComponent(this.distributionLabel, 0, 10, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap), GridBagConstraints.WEST, 0.0, 0.0);
        this.addComponent(this.vendorLabel, 0, 12, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap), GridBagConstraints.WEST, 0.0, 0.0);
        this.addComponent(this.groupLabel, 0, 14, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, gap, gap), GridBagConstraints.WEST, 0.0, 0.0);
        this.addComponent(this.packagerLabel, 2, 14, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, gap, gap), GridBagConstraints.WEST, 0.0, 0.0);
        this.addComponent(this.nameField, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.versionField, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.releaseField, 3, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.descriptionArea, 1, 4, 3, 2, GridBagConstraints.BOTH, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 1.0);
        this.addComponent(this.summaryField, 1, 6, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.copyrightField, 1, 7, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.urlField, 1, 8, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.urlHint, 1, 9, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(5, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.distributionField, 1, 10, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.distributionHint, 1, 11, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(5, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.vendorField, 1, 12, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.vendorHint, 1, 13, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(5, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.groupField, 1, 14, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, gap, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.packagerField, 3, 14, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 0.0);
        this.addComponent(this.packagerHint, 3, 15, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, gap, 2, gap), GridBagConstraints.CENTER, 1.0, 0.0);
    }
    
    private void addListeners() {
        this.nameField.addEditListener(this);
        this.versionField.addEditListener(this);
        this.releaseField.addEditListener(this);
        this.descriptionArea.addEditListener(this);
        this.summaryField.addEditListener(this);
        this.copyrightField.addEditListener(this);
        this.urlField.addEditListener(this);
        this.distributionField.addEditListener(this);
        this.vendorField.addEditListener(this);
        this.groupField.addEditListener(this);
        this.packagerField.addEditListener(this);
        this.enableCheckBox.addActionListener(this);
    }
    
    /**
     * Enables or disables every label and input together. enableCheckBox is left out, so it stays
     * clickable. Disabling discards the spec, because setObject(null) also clears the installer's
     * spec; re-enabling later builds a new spec with defaults rather than restoring the old
     * values.
     */
    public void setEnabled(final boolean b) {
        super.setEnabled(b);
        this.enabled = b;
        this.nameField.setEnabled(b);
        this.versionField.setEnabled(b);
        this.releaseField.setEnabled(b);
        this.descriptionArea.setEnabled(b);
        this.summaryField.setEnabled(b);
        this.copyrightField.setEnabled(b);
        this.urlField.setEnabled(b);
        this.distributionField.setEnabled(b);
        this.vendorField.setEnabled(b);
        this.groupField.setEnabled(b);
        this.packagerField.setEnabled(b);
        this.nameLabel.setEnabled(b);
        this.versionLabel.setEnabled(b);
        this.releaseLabel.setEnabled(b);
        this.descriptionLabel.setEnabled(b);
        this.summaryLabel.setEnabled(b);
        this.copyrightLabel.setEnabled(b);
        this.urlLabel.setEnabled(b);
        this.distributionLabel.setEnabled(b);
        this.vendorLabel.setEnabled(b);
        this.groupLabel.setEnabled(b);
        this.packagerLabel.setEnabled(b);
        this.packagerHint.setEnabled(b);
        this.urlHint.setEnabled(b);
        this.vendorHint.setEnabled(b);
        this.distributionHint.setEnabled(b);
        if (!b) {
            this.setObject(null);
        }
        else if (this.rpmSpec == null) {
            this.createSpec();
        }
        // Keeps the checkbox in step with b when the call does not come from a click, for example
        // from setInstaller or the constructor.
        this.enableCheckBox.setSelected(b);
    }
    
    /**
     * Requires setInstaller to have run first: populateDefaults and the calls below dereference
     * installer.
     */
    public void createSpec() {
        final RPMSpec rpmSpec = new RPMSpec();
        this.populateDefaults(rpmSpec);
        this.setObject(rpmSpec);
        this.installer.setRPMSpec(rpmSpec);
        // The spec gets a back-reference to its installer, which already holds the spec.
        rpmSpec.setInstaller(this.installer);
    }
    
    public void populateDefaults(final RPMSpec rpmSpec) {
        rpmSpec.setName(this.installer.getProductName());
        rpmSpec.setVersion("1");
        rpmSpec.setRelease("1");
        rpmSpec.setCopyright(new Integer(Calendar.getInstance().get(1)).toString());
        rpmSpec.setSummary("<none>");
        rpmSpec.setDistribution("<none>");
        rpmSpec.setGroup("Applications/System");
    }
    
    /**
     * The checkbox selection becomes the enabled state of the whole form, with the spec created or
     * discarded as setEnabled describes.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        this.setEnabled(this.enableCheckBox.getModel().isSelected());
    }
    
    /**
     * Maps the edited widget to the RPMSpec property it stands for. The names follow the getters
     * read in setObject, for example "URL" for getURL, and the text area is read through
     * getTextValue. The old value is always passed as null.
     */
    public void handleEvent(final EditEvent event) {
        final Component component = (Component)event.getSource();
        if (component == this.nameField) {
            this.firePropertyChange(this.rpmSpec, "name", null, this.nameField.getText());
        }
        else if (component == this.versionField) {
            this.firePropertyChange(this.rpmSpec, "version", null, this.versionField.getText());
        }
        else if (component == this.releaseField) {
            this.firePropertyChange(this.rpmSpec, "release", null, this.releaseField.getText());
        }
        else if (component == this.descriptionArea) {
            this.firePropertyChange(this.rpmSpec, "description", null, this.descriptionArea.getTextValue());
        }
        else if (component == this.summaryField) {
            this.firePropertyChange(this.rpmSpec, "summary", null, this.summaryField.getText());
        }
        else if (component == this.copyrightField) {
            this.firePropertyChange(this.rpmSpec, "copyright", null, this.copyrightField.getText());
        }
        else if (component == this.urlField) {
            this.firePropertyChange(this.rpmSpec, "URL", null, this.urlField.getText());
        }
        else if (component == this.distributionField) {
            this.firePropertyChange(this.rpmSpec, "distribution", null, this.distributionField.getText());
        }
        else if (component == this.vendorField) {
            this.firePropertyChange(this.rpmSpec, "vendor", null, this.vendorField.getText());
        }
        else if (component == this.groupField) {
            this.firePropertyChange(this.rpmSpec, "group", null, this.groupField.getText());
        }
        else if (component == this.packagerField) {
            this.firePropertyChange(this.rpmSpec, "packager", null, this.packagerField.getText());
        }
    }
    
    /**
     * Registered listeners are ignored, because changes reach the designer through
     * firePropertyChange.
     */
    public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
    }
    
    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
    }
    
    /**
     * The argument is cast, so o must be an RPMSpec or null, and null blanks every field. When an
     * installer is set, the spec is also written back to it, so the installer's spec follows
     * whatever this form shows.
     */
    public void setObject(final Object o) {
        this.rpmSpec = (RPMSpec)o;
        if (this.rpmSpec != null) {
            this.nameField.setText(this.rpmSpec.getName());
            this.versionField.setText(this.rpmSpec.getVersion());
            this.releaseField.setText(this.rpmSpec.getRelease());
            this.descriptionArea.setText(this.rpmSpec.getDescription());
            this.summaryField.setText(this.rpmSpec.getSummary());
            this.copyrightField.setText(this.rpmSpec.getCopyright());
            this.urlField.setText(this.rpmSpec.getURL());
            this.distributionField.setText(this.rpmSpec.getDistribution());
            this.vendorField.setText(this.rpmSpec.getVendor());
            this.groupField.setText(this.rpmSpec.getGroup());
            this.packagerField.setText(this.rpmSpec.getPackager());
        }
        else {
            this.nameField.setText("");
            this.versionField.setText("");
            this.releaseField.setText("");
            this.descriptionArea.setText("");
            this.summaryField.setText("");
            this.copyrightField.setText("");
            this.urlField.setText("");
            this.distributionField.setText("");
            this.vendorField.setText("");
            this.groupField.setText("");
            this.packagerField.setText("");
        }
        if (this.installer != null) {
            this.installer.setRPMSpec(this.rpmSpec);
        }
    }
    
    /**
     * Overload that takes the target bean first. It does nothing when there is no spec (for
     * example while disabled) or no installer yet, so such edits are dropped.
     */
    public void firePropertyChange(final Object bean, final String property, final Object oldValue, final Object newValue) {
        if (bean == null || this.installer == null) {
            return;
        }
        // the manager only hears of changes: setProperty makes the change on the spec, then tells it
        DesignerUtil.setProperty(bean, property, oldValue, newValue);
    }
}
