/*
 * Designer dashboard for the console form of a license-agreement action. It offers the same title,
 * prompt and source-file controls as the panel dashboard, but has no default-acceptance radios.
 * Text edits go through handleEvent and button clicks through actionPerformed, and both write bean
 * properties with CustomizerPanel.setBeanProperty. loadFromBean caches the bean cast to
 * LicenseAgrActionConsole and copies its values into the fields. Preview shows the bean's own
 * preview text in a TextPreviewDialog.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.LicenseAgrActionConsole;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import unnamed.CustomizerPanel;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFileDialog;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerNote;
import unnamed.DesignerPanel;
import unnamed.DesignerStyle;
import unnamed.DesignerTextField;
import unnamed.MessageEvent;
import unnamed.MessageListener;
import unnamed.PathUtil;
import unnamed.TextPreviewDialog;
import unnamed.GuiUtil;

/**
 * Expects its bean to be a LicenseAgrActionConsole; loadFromBean and the preview branch cast to
 * that type.
 */
public class ALicenseAgrActionConsole extends ActionDashboard implements ActionListener, MessageListener {

    public DesignerButton chooseFileButton;
    public DesignerButton previewButton;
    public DesignerLabel titleLabel;
    public DesignerLabel promptLabel;
    public DesignerLabel sourceFileLabel;
    public DesignerLabel pathLabel;
    public DesignerTextField titleField;
    public DesignerTextField promptField;
    public DesignerTextField pathField;
    public DesignerNote noteLabel;
    private PropertyChangeSupport changeSupport = null;
    /**
     * Cache of the bean, cast once, refreshed on every loadFromBean call.
     */
    private LicenseAgrActionConsole consoleAction;

    public ALicenseAgrActionConsole() {
        this("Console: License Agreement");
    }

    /**
     * Components must be created before layout and listeners use them, and styling runs last so it
     * covers everything added to contentPanel.
     */
    public ALicenseAgrActionConsole(String title) {
        super(title);
        setFont(DesignerFonts.defaultFont);
        createComponents();
        layoutComponents();
        addListeners();
        DesignerStyle.apply(super.contentPanel);
    }

    public void createComponents() {
        // labels
        this.titleLabel = new DesignerLabel("Title:");
        this.titleField = new DesignerTextField(35);
        this.promptLabel = new DesignerLabel("Prompt:");
        this.promptField = new DesignerTextField(35);
        this.sourceFileLabel = new DesignerLabel("License Agreement Text Source File:");
        this.chooseFileButton = new DesignerButton("Choose File...");
        this.previewButton = new DesignerButton("Preview...");
        this.pathLabel = new DesignerLabel("Path:");
        this.noteLabel = new DesignerNote("Note: this console supports the display of both HTML and plain text files");
        this.pathField = new DesignerTextField(30);
        // Read-only because the path is changed only through Choose File followed by a reload.
        this.pathField.setEditable(false);
    }

    public void layoutComponents() {
        DesignerPanel buttonPane = new DesignerPanel();
        buttonPane.setLayout(new GridLayout(1, 2, 5, 0));
        buttonPane.add(this.chooseFileButton);
        buttonPane.add(this.previewButton);

        // The rows are title, prompt, source label, path with the button pane in column 2, note,
        // and then a filler that takes the leftover height.
        int y = 0;
        super.contentPanel.addComponent(this.titleLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        super.contentPanel.addComponent(this.titleField, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        super.contentPanel.addComponent(this.promptLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        super.contentPanel.addComponent(this.promptField, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        super.contentPanel.addComponent(this.sourceFileLabel, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        super.contentPanel.addComponent(this.pathLabel, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        super.contentPanel.addComponent(this.pathField, 1, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        super.contentPanel.addComponent(buttonPane, 2, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        y++;
        // The -1 top inset tucks the note directly under the path row.
        super.contentPanel.addComponent(this.noteLabel, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        y++;

        // With weight 1.0 in both directions and REMAINDER spans, the empty filler absorbs spare
        // space so the form stays packed at the top.
        DesignerPanel extraPanel = new DesignerPanel();
        super.contentPanel.addComponent(extraPanel, 0, y, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
    }

    public void addListeners() {
        this.titleField.addMessageListener(this);
        this.promptField.addMessageListener(this);
        this.chooseFileButton.addActionListener(this);
        this.previewButton.addActionListener(this);
    }

    /**
     * The bean must be a LicenseAgrActionConsole, or the cast throws ClassCastException.
     */
    public void loadFromBean() {
        this.consoleAction = (LicenseAgrActionConsole) super.bean;

        // Show title if it is not empty or null
        String title = this.consoleAction.getTitle();
        // A null or blank title shows the placeholder in the hint colour rather than an empty
        // field.
        if ((title != null) && (!(title.trim().equals("")))) {
            this.titleField.setText(title);
            this.titleField.setForeground(DesignerColors.textColor());
        } else {
            this.titleField.setText("<No title specified>");
            this.titleField.setForeground(DesignerColors.hintTextColor());
        }
        String fileName = this.consoleAction.getResourceName();
        if ((fileName != null) && (!"".equals(fileName.trim()))) {
            // Directory and file name are joined with the platform separator, so "/home/docs" plus
            // "eula.txt" gives "/home/docs/eula.txt" before display formatting.
            String sourceFileString = this.consoleAction.getResourcePath() + File.separator + fileName;
            pathField.setText(PathUtil.toDisplayPath(sourceFileString));
            pathField.setForeground(DesignerColors.textColor());
        } else {
            pathField.setText("<No license agreement text file selected>");
            pathField.setForeground(DesignerColors.hintTextColor());
        }
        // The prompt is copied as-is, with no placeholder.
        this.promptField.setText(this.consoleAction.getStepPrompt());
    }

    public void handleEvent(MessageEvent event) {
        Component source = (Component) event.getSource();
        if (source == this.titleField) {
            CustomizerPanel.setBeanProperty(super.bean, "title", null, this.titleField.getText());
            // Typing a real title replaces any placeholder colour that loadFromBean applied.
            this.titleField.setForeground(DesignerColors.textColor());
            this.refresh();
        } else if (source == this.promptField) {
            CustomizerPanel.setBeanProperty(super.bean, "stepPrompt", null, this.promptField.getText());
        }
    }

    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        if (source == this.chooseFileButton) {
            DesignerFileDialog fileDialog = new DesignerFileDialog(GuiUtil.getFrame(this), "Select Files", FileDialog.LOAD);
            GuiUtil.centerWindow(fileDialog);
            fileDialog.setVisible(true);
            // No extension check is made here. Any non-null, non-empty name is stored, while an
            // empty or null name leaves the bean untouched.
            if ((fileDialog.getFile() != null) && (fileDialog.getFile().length() != 0)) {
                CustomizerPanel.setBeanProperty(super.bean, "resourcePath", null, fileDialog.getDirectory());
                CustomizerPanel.setBeanProperty(super.bean, "resourceName", null, fileDialog.getFile());
                // Reloading rebuilds pathField from the newly stored directory and name.
                loadFromBean();
            }
        } else if (source == this.previewButton) {
            // The preview text comes from the bean itself and is passed to the dialog together
            // with the owning frame.
            String s = ((LicenseAgrActionConsole) super.bean).getPreviewText();
            new TextPreviewDialog(GuiUtil.getFrame(this), s, true).setVisible(true);
        }
    }

    /**
     * Delegates only when changeSupport is non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null) {
            this.changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null) {
            this.changeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent event) {
    }

}
