package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.GuiUtil;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGSystem;

/**
 * A panel where the user chooses the folder of the action's magic folder: the step prompt, the
 * path in a field, a button that chooses a folder and one that restores the default (the path
 * the folder had when the panel first showed). Next sets the folder to the path typed.
 */
public class AbstractFileChooserPanel extends ZGInstallPanelProxy
{
    public String selectedPath;
    public String defaultPath;
    public JTextField pathField = new JTextField();
    public String chooseButtonLabel = "Choose...";
    public String defaultButtonLabel = "Restore Default Folder";
    public JButton chooseButton;
    public JButton defaultButton;

    public AbstractFileChooserPanel(InstallPanelAction action) {
        super(action);
    }

    public void buildUI() {
        // Must run before the buttons are made, since they take their labels when constructed.
        this.setButtonLabels();
        this.contentPanel.addComponent(new ZeroGMultiLineLabel(this.getPrompt()), 0, 0, 2, 1, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        Image icon = GuiUtil.loadImage(this.getIconPath());
        this.contentPanel.addComponent(new JLabel(icon == null ? null : new ImageIcon(icon)), 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
        this.contentPanel.addComponent(this.pathField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        this.chooseButton = new JButton(this.chooseButtonLabel);
        this.defaultButton = new JButton(this.defaultButtonLabel);
        this.chooseButton.addActionListener(e -> this.chooseFolder());
        // Restores defaultPath, the path captured the first time the panel was prepared.
        this.defaultButton.addActionListener(e -> this.setSelectedPath(this.defaultPath));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttons.setOpaque(false);
        buttons.add(this.defaultButton);
        buttons.add(this.chooseButton);
        this.contentPanel.addComponent(buttons, 0, 2, 2, 1, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHEAST, 1.0, 1.0);
        this.prepared = true;
    }

    /**
     * Shows the folder's current path; the first time, that path is the default.
     */
    public boolean preparePanel(CustomCodePanelProxy proxy) {
        super.preparePanel(proxy);
        this.initPath();
        // Set only once, so coming back to the panel keeps the first default, not a path the user
        // has since accepted.
        if (this.defaultPath == null) {
            this.defaultPath = this.selectedPath;
        }
        // Refreshes the field from the folder on every showing, replacing text typed but never
        // accepted.
        this.setSelectedPath(this.selectedPath);
        return true;
    }

    public String getPrompt() {
        return substitute(this.action.getStepPrompt());
    }

    public void initPath() {
        this.selectedPath = ((AbstractFileChooser)this.action).getMagicFolder().getPath();
    }

    public void setSelectedPath(String path) {
        this.selectedPath = path;
        // On Mac OS the field shows the display form, while selectedPath keeps the path as given.
        this.pathField.setText(ZeroGSystem.isMac ? this.getMacDisplayPath(path) : path);
    }

    /** The path as shown on Mac OS. */
    public String getMacDisplayPath(String path) {
        // Returns the path unchanged; a subclass can override this to shape it.
        return path;
    }

    public String getIconPath() {
        return "com/zerog/ia/installer/images/folder.gif";
    }

    /** Sets chooseButtonLabel and defaultButtonLabel before the buttons are made. */
    public void setButtonLabels() {
    }

    public void chooseFolder() {
        // Opens at whatever the field shows, whether typed or chosen.
        JFileChooser chooser = new JFileChooser(this.pathField.getText());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // The dialog's approve button uses the choose label without its ellipsis, so "Choose..."
        // gives "Choose".
        if (chooser.showDialog(this.contentPanel, this.chooseButtonLabel.replace("...", "")) == JFileChooser.APPROVE_OPTION) {
            this.setSelectedPath(chooser.getSelectedFile().getPath());
        }
    }

    /**
     * A path must be given; it becomes the folder's path.
     */
    public boolean validateInput() {
        String path = this.pathField.getText().trim();
        // Blank or whitespace-only input is rejected.
        if (path.length() == 0) {
            return false;
        }
        ((CustomizableMF)((AbstractFileChooser)this.action).getMagicFolder()).setPath(new File(path).getAbsolutePath());
        return true;
    }

    /** Keeps the folder's path as the selected one. */
    public void beforeNext() {
        // Reads back the absolute path that validateInput stored.
        this.selectedPath = ((AbstractFileChooser)this.action).getMagicFolder().getPath();
    }
}
