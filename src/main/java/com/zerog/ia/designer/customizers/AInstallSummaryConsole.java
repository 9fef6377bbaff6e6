/*
 * Builds the designer editing panel for an InstallSummaryConsole action: title and prompt fields
 * plus seven check boxes that choose which items the console pre-install summary lists. The
 * constructor creates, places and wires the widgets once. loadValues copies the bound bean's
 * values into them, and the two event handlers push each edit back to the bean through
 * BeanCustomizer.setProperty. Both directions share the summary field, which only loadValues
 * assigns, so it has to run before edits arrive.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallSummaryConsole;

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
 * The dashboard for the install summary console action.
 */
public class AInstallSummaryConsole extends ActionDashboard implements ActionListener, FieldListener {

    private DesignerLabel includeLabel;
    private DesignerLabel titleLabel;
    private DesignerLabel promptLabel;

    private DesignerTextField titleField;
    private DesignerTextField promptField;

    private DesignerCheckBox productNameBox;
    private DesignerCheckBox installFolderBox;
    /**
     * This box is labelled as the link folder but reads getShowShortcutDir and writes the
     * showShortcutDir property of the bean.
     */
    private DesignerCheckBox linkFolderBox;
    private DesignerCheckBox featuresBox;
    private DesignerCheckBox componentsBox;
    private DesignerCheckBox jreFolderBox;
    private DesignerCheckBox diskSpaceBox;

    private PropertyChangeSupport changeSupport = null;

    /**
     * The bean under edit, assigned only by loadValues; until then it is null, and any edit event
     * would pass null to setProperty.
     */
    private InstallSummaryConsole summary;

    /**
     * Takes the dashboard title from the caller; widgets are created before layout and listener
     * registration use them, and finishPanel runs once the content panel is full.
     */
    public AInstallSummaryConsole(String title) {
        super(title);
        setFont(DesignerFonts.DEFAULT_FONT);
        createComponents();
        layoutComponents();
        addListeners();
        PanelUtil.finishPanel(contentPanel);
    }

    public AInstallSummaryConsole() {
        // The no-argument form delegates to the titled constructor with the fixed console title.
        this("Console: Pre-Install Summary");
    }

    private void createComponents() {
        titleLabel = new DesignerLabel("Title:");
        promptLabel = new DesignerLabel("Prompt:");
        includeLabel = new DesignerLabel("Include the following information in the Pre-Installation Summary console:");

        titleField = new DesignerTextField(35);
        promptField = new DesignerTextField(35);

        productNameBox = new DesignerCheckBox("Product name");
        installFolderBox = new DesignerCheckBox("Install folder");
        linkFolderBox = new DesignerCheckBox("Link folder");
        featuresBox = new DesignerCheckBox("Selected product features");
        componentsBox = new DesignerCheckBox("Selected components");
        jreFolderBox = new DesignerCheckBox("VM install folder/System VM");
        diskSpaceBox = new DesignerCheckBox("Disk space information");
    }

    private void layoutComponents() {
        // The top of the dash
        GridBagPanel topPanel = new GridBagPanel();
        // Labels in column 0 keep zero weight, while fields in column 1 stretch horizontally with
        // weightx 1.0 and take all spare width.
        topPanel.addWithConstraints(titleLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        topPanel.addWithConstraints(titleField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        topPanel.addWithConstraints(promptLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        topPanel.addWithConstraints(promptField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        // Rows run 0 for the title and prompt block, 1 for the heading, 2 for product name, 3 to 5
        // for the box pairs, and 6 for the filler.
        int currentRow = 0;
        // The final layout
        contentPanel.addWithConstraints(topPanel, 0, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        contentPanel.addWithConstraints(includeLabel, 0, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        // The left inset of 30, against 10 for the heading, indents the boxes beneath the heading.
        contentPanel.addWithConstraints(productNameBox, 0, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        // In each pair, the column 0 box has no weight and the column 1 box spans the remainder
        // with weightx 1.0, so the right column absorbs extra width.
        contentPanel.addWithConstraints(installFolderBox, 0, currentRow, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addWithConstraints(linkFolderBox, 1, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        contentPanel.addWithConstraints(featuresBox, 0, currentRow, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addWithConstraints(componentsBox, 1, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        contentPanel.addWithConstraints(jreFolderBox, 0, currentRow, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addWithConstraints(diskSpaceBox, 1, currentRow, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        currentRow++;

        // The filler gets weight 1.0 in both directions and fills both ways, taking leftover space
        // so the rows above stay at the top-left.
        contentPanel.addWithConstraints(new FillerPanel(), 0, currentRow, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    /**
     * Field edits reach handleEvent and box clicks reach actionPerformed; each handler tells the
     * widgets apart by comparing the source reference.
     */
    private void addListeners() {
        titleField.addFieldListener(this);
        promptField.addFieldListener(this);

        productNameBox.addActionListener(this);
        installFolderBox.addActionListener(this);
        linkFolderBox.addActionListener(this);
        featuresBox.addActionListener(this);
        componentsBox.addActionListener(this);
        jreFolderBox.addActionListener(this);
        diskSpaceBox.addActionListener(this);
    }

    public void loadValues() {
        // No superclass load is called here; the bean is cast straight to InstallSummaryConsole,
        // and the cast throws ClassCastException for any other bean type.
        summary = (InstallSummaryConsole) bean;
        String title = summary.getTitle();
        // A null, empty or blank title such as "  " trims to "" and shows a placeholder in the
        // hint color instead of the text color.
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
        linkFolderBox.setSelected(summary.getShowShortcutDir());
        featuresBox.setSelected(summary.getShowInstallSets());
        componentsBox.setSelected(summary.getShowInstallBundles());
        jreFolderBox.setSelected(summary.getShowJREDir());
        diskSpaceBox.setSelected(summary.getShowDiskSpace());
    }

    public void handleEvent(FieldEvent e) {
        Component s = (Component) e.getSource();
        // A title edit saves the raw field text, restores the normal text color over the hint
        // color and calls refresh; the prompt branch skips both of those steps.
        if (s == titleField) {
            BeanCustomizer.setProperty(summary, "Title", null, titleField.getText());
            titleField.setForeground(DesignerColors.getTextColor());
            refresh();
        } else if (s == promptField) {
            // The prompt is saved exactly as typed.
            BeanCustomizer.setProperty(summary, "stepPrompt", null, promptField.getText());
        }
    }

    public void actionPerformed(ActionEvent e) {
        Component s = (Component) e.getSource();
        // Each box saves its selection as a Boolean under its property name; sources that match no
        // box are ignored.
        if (s == productNameBox) {
            BeanCustomizer.setProperty(summary, "showProductName", null, new Boolean(productNameBox.isSelected()));
        } else if (s == installFolderBox) {
            BeanCustomizer.setProperty(summary, "showInstallDir", null, new Boolean(installFolderBox.isSelected()));
        } else if (s == linkFolderBox) {
            BeanCustomizer.setProperty(summary, "showShortcutDir", null, new Boolean(linkFolderBox.isSelected()));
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
     * The listener is forwarded only while changeSupport holds an object; when it is null, the
     * call does nothing.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }
}
