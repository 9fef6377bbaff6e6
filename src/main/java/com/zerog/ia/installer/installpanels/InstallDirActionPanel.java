/*
 * Lets the user choose the installation folder, keeping the choice in the action's CustomizableMF
 * magic folder. preparePanel builds the UI if needed and, once per instance, replaces an
 * unresolved folder path with the result of ZeroGFileUtil.getResolvedPath. On Mac, when the folder
 * name may not be specified, trimInstallFolder saves the magic folder's folder name in a static
 * suffix and cuts the last element from selectedPath. resolveInstallPath and validateFolder append
 * that suffix again. Validation writes the path into the magic folder and shows an alert if
 * ZeroGFolderValidator rejects it.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;

import java.awt.Component;
import java.io.File;

import unnamed.ZeroGAlertDialog;
import unnamed.ZeroGDialogFactory;
import unnamed.ZeroGFileUtil;
import unnamed.ZeroGFolderValidator;
import unnamed.ZeroGResources;
import unnamed.ZeroGSystem;
import unnamed.ZeroGWindowUtil;

public class InstallDirActionPanel extends AbstractFileChooserPanel {
    /**
     * Static, so every instance shares it; it stays empty until trimInstallFolder sets it.
     */
    static private String installFolderSuffix = "";
    public CustomizableMF magicFolder;
    /**
     * Ensures the magic folder is fetched and its path resolved only on the first preparation.
     */
    private boolean initialized = false;

    public InstallDirActionPanel(InstallPanelAction action) {
        super(action);
    }

    public final boolean preparePanel(CustomCodePanelProxy proxy) {
        if (!((ZGInstallPanelProxy) this).prepared) {
            System.err.println("Preparing Panel from inside setupUI: InstallDirActionPanel");
            this.buildUI();
        }
        if (!this.initialized) {
            this.initialized = true;
            // Cached here for trimInstallFolder, which therefore needs preparePanel to have run
            // first.
            this.magicFolder = (CustomizableMF)((AbstractFileChooser)((ZGInstallPanelProxy) this).action).getMagicFolder();
            boolean resolved = this.magicFolder.isPathResolved();
            if (!resolved) {
                String path = ZeroGFileUtil.getResolvedPath(new File(this.magicFolder.getPath()));
                this.magicFolder.setPath(path);
            }
        }
        return super.preparePanel(proxy);
    }

    public void beforeNext() {
        // Trimming must come first so that applyDefaultPath stores the parent folder, not the full
        // install path.
        this.trimInstallFolder();
        this.applyDefaultPath();
        super.beforeNext();
    }

    public void initPath() {
        super.initPath();
        // Replaces whatever super.initPath chose with the magic folder's current path.
        this.selectedPath = ((AbstractFileChooser)((ZGInstallPanelProxy) this).action).getMagicFolder().getPath();
    }

    public void onBack() {
        this.trimInstallFolder();
        super.onBack();
    }

    public String getIconPath() {
        if (ZeroGSystem.isMacClassic) {
            return "com/zerog/ia/installer/images/harddrive.gif";
        }
        return "com/zerog/ia/installer/images/xDrive.gif";
    }

    // On Mac the folder name is split off the chosen path when it may not be edited.
    public void trimInstallFolder() {
        if ((ZeroGSystem.isMacClassic || ZeroGSystem.isMacOSX) && !((InstallDirAction)((ZGInstallPanelProxy) this).action).getCanSpecifyInstallFolderName()) {
            installFolderSuffix = this.magicFolder.getMagicFolderPath().trim();
            // Drops the last path element, e.g. "/Volumes/Disk/Folder" becomes "/Volumes/Disk".
            this.selectedPath = this.selectedPath.substring(0, this.selectedPath.lastIndexOf(File.separator));
        }
    }

    public void applyDefaultPath() {
        if ((ZeroGSystem.isMacClassic || ZeroGSystem.isMacOSX) && !((InstallDirAction)((ZGInstallPanelProxy) this).action).getCanSpecifyInstallFolderName()) {
            ((InstallDirAction)((ZGInstallPanelProxy) this).action).setDefaultPath(this.selectedPath);
        }
    }

    /**
     * The suffix is appended only when the folder name may not be specified; with the suffix still
     * empty, the path only passes through normalizePath.
     */
    public String resolveInstallPath(String path) {
        if (!((InstallDirAction)((ZGInstallPanelProxy) this).action).getCanSpecifyInstallFolderName()) {
            path = ZeroGSystem.normalizePath(path + File.separator + installFolderSuffix);
        }
        return path;
    }

    public String getMacDisplayPath(String path) {
        // The full path including the suffix is formatted by the superclass, then prefixed with
        // the "inside" text unless it already starts with the "on" text.
        String displayPath = super.getMacDisplayPath(this.resolveInstallPath(path));
        if (!displayPath.startsWith(ZeroGResources.getString("InstallDirActionPanel.macOnStr"))) {
            displayPath = ZeroGResources.getString("InstallDirActionPanel.macInsideStr") + " " + displayPath;
        }
        return displayPath;
    }

    public void setButtonLabels() {
        super.chooseButtonLabel = super.getLocalizedString("InstallDirActionPanel.chooseDirBttn");
        super.defaultButtonLabel = super.getLocalizedString("InstallDirActionPanel.defaultBttn");
    }

    public boolean validateInput() {
        return this.validateFolder(false);
    }

    /**
     * quiet mode backs validateRequired and skips the validity check and alert. Mac builds the
     * path from selectedPath plus the suffix; other systems read the path field.
     */
    private boolean validateFolder(boolean quiet) {
        CustomizableMF folder = (CustomizableMF)((AbstractFileChooser)((ZGInstallPanelProxy) this).action).getMagicFolder();
        String unused = "";
        String text;
        if (!ZeroGSystem.isMacClassic && !ZeroGSystem.isMacOSX) {
            text = super.pathField.getText();
        } else {
            text = this.selectedPath;
            if (!((InstallDirAction)((ZGInstallPanelProxy) this).action).getCanSpecifyInstallFolderName()) {
                text = ZeroGSystem.normalizePath(text + File.separator + installFolderSuffix);
            }
        }
        // A null path counts as blank.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.length() == 0) {
            // A blank path leaves the magic folder unchanged and yields true in quiet mode but
            // false for validateInput.
            return quiet;
        }
        // The path is stored before the check, so a rejected path still stays in the magic folder.
        folder.setPath(trimmed);
        if (!quiet) {
            if (!ZeroGFolderValidator.isValidFolder(folder.getPath())) {
                ZeroGAlertDialog dialog = ZeroGDialogFactory.createAlert(ZeroGWindowUtil.getParentFrame((Component)((ZGInstallPanelProxy) this).contentPanel), ZeroGResources.getString("InstallDirActionPanel.alertDialog.title"), ZeroGResources.getString("InstallDirActionPanel.alertDialog.label"), ZeroGResources.getString("InstallDirActionPanel.alertDialog.narrative"));
                dialog.setVisible(true);
                return false;
            }
            return true;
        }
        return true;
    }

    public boolean validateRequired() {
        return this.validateFolder(true);
    }
}
