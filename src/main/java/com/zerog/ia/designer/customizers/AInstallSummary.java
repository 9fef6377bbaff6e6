/*
 * Builds the designer editing panel for an InstallSummary action: a title field, a prompt field
 * and seven check boxes that choose which items the pre-install summary shows. The constructor
 * creates, lays out and wires the widgets once. loadValues later copies the bound bean's values
 * into them, and handleEvent and actionPerformed write each edit straight back to that bean
 * through BeanCustomizer.setProperty. The summary field, set in loadValues, is the state both
 * directions share, so loadValues has to run before any edit event reaches this panel.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallSummary;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.BeanCustomizer;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.FieldEvent;
import unnamed.FieldListener;
import unnamed.FillerPanel;
import unnamed.GridBagPanel;
import unnamed.PanelUtil;

/**
 * The dashboard for the install summary action.
 */
public class AInstallSummary extends InstallPanelActionDashboard implements FieldListener, ActionListener {

    private DesignerLabel includeLabel;
    private DesignerLabel titleLabel;
    private DesignerLabel promptLabel;

    private DesignerTextField titleField;
    private DesignerTextField promptField;

    /**
     * Each check box maps one-to-one to a boolean show property of the bean, which is read in
     * loadValues and written in actionPerformed.
     */
    private DesignerCheckBox productNameBox;
    private DesignerCheckBox installFolderBox;
    private DesignerCheckBox shortcutFolderBox;
    private DesignerCheckBox featuresBox;
    private DesignerCheckBox componentsBox;
    private DesignerCheckBox jreFolderBox;
    private DesignerCheckBox diskSpaceBox;

    private PropertyChangeSupport changeSupport = null;

    /**
     * The bean being edited, cast from the customizer's bean in loadValues; it stays null until
     * then, so an event that arrives earlier hands a null target to setProperty.
     */
    private InstallSummary summary;

    public AInstallSummary() {
        super("Panel: Pre-Install Summary");

        setFont(DesignerFonts.DEFAULT_FONT);
        // Order matters here: the widgets must exist before layoutComponents places them and
        // before addListeners registers this panel on them, and finishPanel runs last on the fully
        // populated content panel.
        createComponents();
        layoutComponents();
        addListeners();
        PanelUtil.finishPanel(((ActionDashboard) this).contentPanel);
    }

    private void createComponents() {
        titleLabel = new DesignerLabel("Title:");
        promptLabel = new DesignerLabel("Prompt:");
        includeLabel = new DesignerLabel("Include the following information in the Pre-Installation Summary panel:");

        titleField = new DesignerTextField(35);
        promptField = new DesignerTextField(35);

        productNameBox = new DesignerCheckBox("Product name");
        installFolderBox = new DesignerCheckBox("Install folder");
        shortcutFolderBox = new DesignerCheckBox("Alias, Link, Shortcut folder");
        featuresBox = new DesignerCheckBox("Selected product features");
        componentsBox = new DesignerCheckBox("Selected components");
        jreFolderBox = new DesignerCheckBox("VM install folder/System VM");
        diskSpaceBox = new DesignerCheckBox("Disk space information");
    }

    private void layoutComponents() {
        // The top of the dash
        GridBagPanel topPanel = new GridBagPanel();
        // Two-column grid: labels sit in column 0 with zero weight, while fields in column 1 get
        // weightx 1.0 and fill horizontally, so all extra width goes to the text fields.
        topPanel.addWithConstraints(titleLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        topPanel.addWithConstraints(titleField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        topPanel.addWithConstraints(promptLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        topPanel.addWithConstraints(promptField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        // currentRow counts grid rows of the content panel: 0 for the title and prompt block, 1
        // for the heading label, 2 for product name, 3 to 5 for the paired boxes, and 6 for the
        // filler.
        int currentRow = 0;
        // The final layout
        ((ActionDashboard) this).contentPanel.addWithConstraints(topPanel, 0, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        ((ActionDashboard) this).contentPanel.addWithConstraints(includeLabel, 0, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        ((ActionDashboard) this).contentPanel.addWithConstraints(productNameBox, 0, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        ((ActionDashboard) this).contentPanel.addWithConstraints(installFolderBox, 0, currentRow, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        ((ActionDashboard) this).contentPanel.addWithConstraints(shortcutFolderBox, 1, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        ((ActionDashboard) this).contentPanel.addWithConstraints(featuresBox, 0, currentRow, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        ((ActionDashboard) this).contentPanel.addWithConstraints(componentsBox, 1, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        ((ActionDashboard) this).contentPanel.addWithConstraints(jreFolderBox, 0, currentRow, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        ((ActionDashboard) this).contentPanel.addWithConstraints(diskSpaceBox, 1, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        ((ActionDashboard) this).contentPanel.addWithConstraints(new FillerPanel(), 0, currentRow, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    /**
     * Text fields report through FieldListener to handleEvent and check boxes through
     * ActionListener to actionPerformed; both handlers find the widget by comparing the event
     * source by identity.
     */
    private void addListeners() {
        titleField.addFieldListener(this);
        promptField.addFieldListener(this);

        productNameBox.addActionListener(this);
        installFolderBox.addActionListener(this);
        shortcutFolderBox.addActionListener(this);
        featuresBox.addActionListener(this);
        componentsBox.addActionListener(this);
        jreFolderBox.addActionListener(this);
        diskSpaceBox.addActionListener(this);
    }

    public void loadValues() {
        // The superclass load runs first, then the bean is read again as an InstallSummary; the
        // cast throws ClassCastException if the customizer is bound to any other bean type.
        super.loadValues();
        summary = (InstallSummary) ((BeanCustomizer) this).bean;
        String title = summary.getTitle();
        // A null, empty or whitespace-only title, such as "   ", which trims to "", shows a
        // placeholder in the hint color instead of the normal text color.
        if ((title != null) && !title.trim().equals("")) {
            titleField.setText(title);
            titleField.setForeground(DesignerColors.getTextColor());
        } else {
            titleField.setText("<No title specified>");
            titleField.setForeground(DesignerColors.getHintColor());
        }
        promptField.setText(summary.getStepPrompt());

        productNameBox.setSelected(summary.getShowProductName());
        installFolderBox.setSelected(summary.getShowInstallDir());
        shortcutFolderBox.setSelected(summary.getShowShortcutDir());
        featuresBox.setSelected(summary.getShowInstallSets());
        componentsBox.setSelected(summary.getShowInstallBundles());
        jreFolderBox.setSelected(summary.getShowJREDir());
        diskSpaceBox.setSelected(summary.getShowDiskSpace());
    }

    public void handleEvent(FieldEvent e) {
        Component s = (Component) e.getSource();
        // A title edit stores the field's raw text, switches the color from hint back to normal
        // text and then calls refresh, which the prompt branch does not do.
        if (s == titleField) {
            BeanCustomizer.setProperty(summary, "Title", null, titleField.getText());
            titleField.setForeground(DesignerColors.getTextColor());
            refresh();
        } else if (s == promptField) {
            // The prompt text is stored as typed, with none of the placeholder or color handling
            // the title gets.
            BeanCustomizer.setProperty(summary, "stepPrompt", null, promptField.getText());
        }
    }

    public void actionPerformed(ActionEvent e) {
        Component s = (Component) e.getSource();
        // Each box writes its own selected state, boxed as a Boolean, to its property; the
        // shortcut folder box maps to showShortcutDir, features to showInstallSets, components to
        // showInstallBundles and the VM folder to showJREDir. Events from any other source are
        // ignored.
        if (s == productNameBox) {
            BeanCustomizer.setProperty(summary, "showProductName", null, new Boolean(productNameBox.isSelected()));
        } else if (s == installFolderBox) {
            BeanCustomizer.setProperty(summary, "showInstallDir", null, new Boolean(installFolderBox.isSelected()));
        } else if (s == shortcutFolderBox) {
            BeanCustomizer.setProperty(summary, "showShortcutDir", null, new Boolean(shortcutFolderBox.isSelected()));
        } else if (s == featuresBox) {
            BeanCustomizer.setProperty(summary, "showInstallSets", null, new Boolean(featuresBox.isSelected()));
        } else if (s == componentsBox) {
            BeanCustomizer.setProperty(summary, "showInstallBundles", null, new Boolean(componentsBox.isSelected()));
        } else if (s == jreFolderBox) {
            BeanCustomizer.setProperty(summary, "showJREDir", null, new Boolean(jreFolderBox.isSelected()));
        } else if (s == diskSpaceBox) {
            BeanCustomizer.setProperty(summary, "showDiskSpace", null, new Boolean(diskSpaceBox.isSelected()));
        }
    }

    /**
     * The listener is passed on only when changeSupport holds an object; while it is null, the
     * call has no effect.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    /**
     * Removal follows the same rule as adding: nothing happens while changeSupport is null.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }
}
