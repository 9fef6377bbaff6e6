/*
 * Edits two Mac defaults kept in shared MagicFolder objects: an install-folder setting and an
 * alias-folder setting. Each setting is shown as a combo of folder choices plus a text field for a
 * subfolder name. loadSettings copies each setting's folder and path into its controls.
 * handleEvent and itemStateChanged write a changed control back through DesignerUtil.setProperty,
 * then call setProperty again with the edited object and null arguments. The setting objects are
 * fetched from MagicFolder.get on each use rather than held in fields, and createUI must run
 * before loadSettings because buildUI creates the controls.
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
import javax.swing.border.TitledBorder;

import unnamed.BorderedPanel;
import unnamed.Spacer;
import unnamed.TextLabel;
import unnamed.DesignerFonts;
import unnamed.ComponentStyler;
import unnamed.PanelBorder;
import unnamed.FilteredTextField;
import unnamed.DesignerUtil;
import unnamed.CustomizerStyles;
import unnamed.FieldListener;
import unnamed.DesignerContext;
import unnamed.MagicFolderChoice;
import unnamed.FieldEvent;

public class TMacOS extends TaskCustomizer implements FieldListener, ItemListener {

    private MagicFolderChoice macAliasCombo;
    private MagicFolderChoice macInstallCombo;
    private TextLabel aliasFolderField;
    private TextLabel installFolderField;
    private FilteredTextField aliasPathField;
    private FilteredTextField installPathField;

    public TMacOS(DesignerContext context) {
        super(context);
    }

    public void createUI() {
        this.style = CustomizerStyles.getDefaultStyle();
        setForeground(Color.black);
        setBackground(DesignerUtil.panelBackground);
        setFont(DesignerFonts.defaultFont);

        buildUI();

        ComponentStyler.applyStyle(this);
    }

    private void buildUI() {
        macAliasCombo = new MagicFolderChoice();
        // Both combos shrink their default font by DesignerFonts.getFontSizeOffset(), in the same
        // way.
        macAliasCombo.setFont(
                new Font(macAliasCombo.getFont().getName(),
                        macAliasCombo.getFont().getStyle(),
                        macAliasCombo.getFont().getSize() - DesignerFonts.getFontSizeOffset()));
        macInstallCombo = new MagicFolderChoice();
        macInstallCombo.setFont(
                new Font(macInstallCombo.getFont().getName(),
                        macInstallCombo.getFont().getStyle(),
                        macInstallCombo.getFont().getSize() - DesignerFonts.getFontSizeOffset()));
        // The "/" labels sit between each combo and its path field, so a row reads as folder,
        // slash, subfolder.
        aliasFolderField = new TextLabel("/");

        installFolderField = new TextLabel("/");
        aliasPathField = new FilteredTextField(20);
        // The excluded characters include both slash characters and the colon, as well as wildcard
        // and quote characters.
        aliasPathField.illegalChars = "\\/:*?\"<>|";
        installPathField = new FilteredTextField(20);
        installPathField.illegalChars = "\\/:*?\"<>|";

        macAliasCombo.setContextId(132610);

        macInstallCombo.setContextId(132879);
        // The install combo is filled with a fixed set of folders in this order, while the alias
        // combo gets a single folder.
        macInstallCombo.addFolder(MagicFolder.get(996));
        macInstallCombo.addFolder(MagicFolder.get(156));
        macInstallCombo.addFolder(MagicFolder.get(158));
        macInstallCombo.addFolder(MagicFolder.get(993));
        macInstallCombo.addFolder(MagicFolder.get(1111));
        macInstallCombo.addFolder(MagicFolder.get(995));
        macInstallCombo.addFolder(MagicFolder.get(987));
        macInstallCombo.addFolder(MagicFolder.get(986));
        macInstallCombo.addFolder(MagicFolder.get(994));
        macInstallCombo.addFolder(MagicFolder.get(22));
        macInstallCombo.addFolder(MagicFolder.get(23));
        macInstallCombo.addFolder(MagicFolder.get(24));
        macInstallCombo.addFolder(MagicFolder.get(25));
        macInstallCombo.addFolder(MagicFolder.get(255));
        macInstallCombo.addFolder(MagicFolder.get(11));
        macInstallCombo.addFolder(MagicFolder.get(2));
        macAliasCombo.addFolder(MagicFolder.get(1111));

        // All four controls report to this object, and the handlers tell them apart by the event
        // source.
        aliasPathField.addFieldListener(this);
        installPathField.addFieldListener(this);

        macAliasCombo.addItemListener(this);
        macInstallCombo.addItemListener(this);

        BorderedPanel aliasPanel;
        BorderedPanel installPanel;

        // space sets every gap; bottom insets inside the bordered panels are space - 2, which is
        // 8.
        int space = 10;

        aliasPanel = new BorderedPanel();
        aliasPanel.setBackground(getBackground());
        aliasPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Alias Folder ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
        aliasPanel.addWithConstraints(macAliasCombo, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, space, space - 2, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
        aliasPanel.addWithConstraints(aliasFolderField, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, space, space - 2, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
        // The path field spans the rest of the row with weight 1.0 and horizontal fill, so it
        // takes the extra width while the combo and label keep their preferred size.
        aliasPanel.addWithConstraints(aliasPathField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, space, space - 2, space), GridBagConstraints.CENTER, 1.0D, 0.0D);

        installPanel = new BorderedPanel();
        installPanel.setBackground(getBackground());
        installPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Install Folder ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
        installPanel.addWithConstraints(macInstallCombo, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, space, space - 2, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
        installPanel.addWithConstraints(installFolderField, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, space, space - 2, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
        installPanel.addWithConstraints(installPathField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, space, space - 2, space), GridBagConstraints.CENTER, 1.0D, 0.0D);

        // The install panel is placed in row 1 above the alias panel in row 2; the spacer in row 3
        // has weight 1.0 both ways and absorbs leftover height, so the two panels stay at the top.
        addWithConstraints(installPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(space, space, 0, space), GridBagConstraints.NORTH, 1.0D, 0.0D);
        addWithConstraints(aliasPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(space, space, 0, space), GridBagConstraints.NORTH, 1.0D, 0.0D);
        addWithConstraints(new Spacer(), 0, 3, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
    }

    /**
     * The field's text is stored under "macMagicFolderPath" on the setting that matches the source
     * field.
     */
    public void handleEvent(FieldEvent event) {
        Component source = (Component) event.getSource();

        if (source == aliasPathField) {
            DesignerUtil.setProperty(getAliasSettings(), "macMagicFolderPath", null, aliasPathField.getText());
        } else if (source == installPathField) {
            DesignerUtil.setProperty(getInstallSettings(), "macMagicFolderPath", null, installPathField.getText());
        }
        // This null-argument call runs after every field event, including one whose source matches
        // neither field.
        DesignerUtil.setProperty(super.editedObject, null, null, null);
    }

    public void itemStateChanged(ItemEvent event) {
        Component source = (Component) event.getSource();

        // The selected folder is stored under "macMagicFolder" on the setting tied to the source
        // combo.
        if (source == macAliasCombo) {
            DesignerUtil.setProperty(getAliasSettings(), "macMagicFolder", null, macAliasCombo.getSelectedFolder());
        } else if (source == macInstallCombo) {
            DesignerUtil.setProperty(getInstallSettings(), "macMagicFolder", null, macInstallCombo.getSelectedFolder());
        }
        DesignerUtil.setProperty(super.editedObject, null, null, null);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Each combo's selection and its path text are restored from the same setting object.
     */
    public void loadSettings() {
        macAliasCombo.setSelectedFolder(getAliasSettings().getMacMagicFolder());
        aliasPathField.setText(getAliasSettings().getMacMagicFolderPath());
        macInstallCombo.setSelectedFolder(getInstallSettings().getMacMagicFolder());
        installPathField.setText(getInstallSettings().getMacMagicFolderPath());
    }

    /**
     * The cast throws ClassCastException if MagicFolder.get returns some other type for this id.
     */
    private static ShortcutsMF getAliasSettings() {
        return (ShortcutsMF) MagicFolder.get(158);
    }

    private static InstallDirMF getInstallSettings() {
        return (InstallDirMF) MagicFolder.get(155);
    }
}
