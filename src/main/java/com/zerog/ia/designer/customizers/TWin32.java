/*
 * Builds and drives a designer panel for the Win32 default install and shortcut folders, each
 * chosen as a magic folder plus a subfolder name. createUI must run first, because buildLayout
 * creates the widgets that the handlers and refreshFromSettings use. Combo selections and field
 * text are written as win32MagicFolder and win32MagicFolderPath on the shared folder objects from
 * getShortcutsFolder and getInstallDirFolder. refreshFromSettings copies those values back into
 * the widgets.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.GridBagPanel;
import unnamed.PlainPanel;
import unnamed.TextLabel;
import unnamed.DesignerFonts;
import unnamed.ComponentStyler;
import unnamed.PanelBorder;
import unnamed.FilteredTextField;
import unnamed.DesignerUtil;
import unnamed.DesignerSession;
import unnamed.FieldChangeListener;
import unnamed.CustomizerHost;
import unnamed.MagicFolderComboBox;
import unnamed.FieldChangeEvent;

/**
 * Acts as ItemListener for both folder combos and as FieldChangeListener for both text fields.
 * Each handler tells the two sources apart by identity.
 */
public class TWin32 extends TaskCustomizer implements ItemListener, FieldChangeListener {
    private MagicFolderComboBox shortcutFolderCombo;
    private MagicFolderComboBox installFolderCombo;
    private TextLabel shortcutSeparatorLabel;
    private TextLabel installSeparatorLabel;
    private FilteredTextField shortcutFolderField;
    private FilteredTextField installFolderField;

    public TWin32(CustomizerHost host) {
        super(host);
    }

    public void createUI() {
        super.session = DesignerSession.getCurrent();
        this.setForeground(Color.black);
        this.setBackground(DesignerUtil.backgroundColor);
        this.setFont(DesignerFonts.defaultFont);
        this.buildLayout();
        ComponentStyler.applyStyle(this);
    }

    private void buildLayout() {
        this.shortcutFolderCombo = new MagicFolderComboBox();
        this.shortcutFolderCombo.setFont(new Font(this.shortcutFolderCombo.getFont().getName(), this.shortcutFolderCombo.getFont().getStyle(), this.shortcutFolderCombo.getFont().getSize() - DesignerFonts.getFontSizeDelta()));
        this.installFolderCombo = new MagicFolderComboBox();
        this.installFolderCombo.setFont(new Font(this.installFolderCombo.getFont().getName(), this.installFolderCombo.getFont().getStyle(), this.installFolderCombo.getFont().getSize() - DesignerFonts.getFontSizeDelta()));
        this.shortcutSeparatorLabel = new TextLabel("/");
        this.installSeparatorLabel = new TextLabel("/");
        this.shortcutFolderField = new FilteredTextField(20);
        // Both fields reject slash, backslash and the other listed characters, so each holds one
        // name rather than a path.
        this.shortcutFolderField.invalidChars = "\\/:*?\"<>|";
        this.installFolderField = new FilteredTextField(20);
        this.installFolderField.invalidChars = "\\/:*?\"<>|";
        // The shortcut combo's filter value differs from the one its Unix counterpart uses, while
        // the install combo uses the same value. Each combo then gets its own list of folders.
        this.shortcutFolderCombo.setFolderFilter(132609);
        this.installFolderCombo.setFolderFilter(132879);
        this.installFolderCombo.addMagicFolder(MagicFolder.get(996));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(156));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(158));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(993));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(1111));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(995));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(987));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(986));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(983));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(998));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(997));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(999));
        this.installFolderCombo.addMagicFolder(MagicFolder.get(981));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(1111));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(983));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(998));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(997));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(999));
        this.shortcutFolderCombo.addMagicFolder(MagicFolder.get(981));
        // Listeners are attached only after the combos are filled, so item events raised while
        // filling them reach no handler here.
        this.shortcutFolderField.addFieldChangeListener(this);
        this.installFolderField.addFieldChangeListener(this);
        this.shortcutFolderCombo.addItemListener(this);
        this.installFolderCombo.addItemListener(this);
        int gap = 10;
        GridBagPanel shortcutPanel = new GridBagPanel();
        shortcutPanel.setBackground(this.getBackground());
        shortcutPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Shortcut Folder ", 1, 2, DesignerFonts.titleFont));
        shortcutPanel.addWithConstraints(this.shortcutFolderCombo, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0d, 0.0d);
        shortcutPanel.addWithConstraints(this.shortcutSeparatorLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0d, 0.0d);
        shortcutPanel.addWithConstraints(this.shortcutFolderField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, gap, gap - 2, gap), GridBagConstraints.CENTER, 1.0d, 0.0d);
        GridBagPanel installPanel = new GridBagPanel();
        installPanel.setBackground(this.getBackground());
        installPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Install Folder ", 1, 2, DesignerFonts.titleFont));
        installPanel.addWithConstraints(this.installFolderCombo, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0d, 0.0d);
        installPanel.addWithConstraints(this.installSeparatorLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0d, 0.0d);
        installPanel.addWithConstraints(this.installFolderField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, gap, gap - 2, gap), GridBagConstraints.CENTER, 1.0d, 0.0d);
        // The install panel sits in row 1 and the shortcut panel in row 2, with row 0 left empty.
        // Both fill the width but take no vertical weight.
        this.addComponent(installPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.NORTH, 1.0d, 0.0d);
        this.addComponent(shortcutPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.NORTH, 1.0d, 0.0d);
        // An empty panel spanning the remaining rows takes all leftover space. This keeps the
        // folder panels packed at the top.
        this.addComponent(new PlainPanel(), 0, 3, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0d, 1.0d);
    }

    /**
     * Writes the edited field's full text as win32MagicFolderPath on the matching shared folder
     * object. The cast assumes every event source is a Component.
     */
    public void handleEvent(FieldChangeEvent event) {
        Component source = (Component)event.getSource();
        if(source == this.shortcutFolderField) {
            DesignerUtil.setProperty(getShortcutsFolder(), "win32MagicFolderPath", null, this.shortcutFolderField.getText());
        } else if(source == this.installFolderField) {
            DesignerUtil.setProperty(getInstallDirFolder(), "win32MagicFolderPath", null, this.installFolderField.getText());
        }
        // Runs after either branch, and also for any other source. It passes editedObject with a
        // null name and null values.
        DesignerUtil.setProperty(super.editedObject, null, null, null);

    }

    /**
     * The change type is not checked, so every item event, deselection included, writes the
     * combo's current selected magic folder as win32MagicFolder.
     */
    public void itemStateChanged(ItemEvent event) {
        Component source = (Component)event.getSource();
        if(source == this.shortcutFolderCombo) {
            DesignerUtil.setProperty(getShortcutsFolder(), "win32MagicFolder", null, this.shortcutFolderCombo.getSelectedMagicFolder());
        } else if(source == this.installFolderCombo) {
            DesignerUtil.setProperty(getInstallDirFolder(), "win32MagicFolder", null, this.installFolderCombo.getSelectedMagicFolder());
        }
        DesignerUtil.setProperty(super.editedObject, null, null, null);

    }

    /**
     * Registration is a no-op, so this customizer delivers no property change events. The remove
     * method is likewise empty.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * refreshFromSettings under the name the customizer base calls when the project is set.
     */
    public void refresh() {
        this.refreshFromSettings();
    }

    /**
     * Only the Win32 values are loaded. Unlike the Unix panel, this one has no permissions or UI
     * mode to decode.
     */
    public void refreshFromSettings() {
        this.shortcutFolderCombo.setSelectedMagicFolder(getShortcutsFolder().getWin32MagicFolder());
        this.shortcutFolderField.setText(getShortcutsFolder().getWin32MagicFolderPath());
        this.installFolderCombo.setSelectedMagicFolder(getInstallDirFolder().getWin32MagicFolder());
        this.installFolderField.setText(getInstallDirFolder().getWin32MagicFolderPath());
    }

    /**
     * Looks up the shared folder object by id on each call. The cast requires the entries under
     * 158 and 155 to be a ShortcutsMF and an InstallDirMF.
     */
    private static ShortcutsMF getShortcutsFolder() {
        return (ShortcutsMF)MagicFolder.get(158);
    }

    private static InstallDirMF getInstallDirFolder() {
        return (InstallDirMF)MagicFolder.get(155);
    }
}
