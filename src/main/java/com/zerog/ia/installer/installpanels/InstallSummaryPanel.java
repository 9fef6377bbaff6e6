/*
 * Shows the step prompt above a read-only text area summarising the install. buildUI lays out the
 * two rows once. preparePanel rebuilds the summary text each time it runs, adding a section for
 * each flag the InstallSummary action has on, and it always allows the panel to show.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JTextArea;

import unnamed.ZeroGMultiLineLabel;

/**
 * The Pre-Install Summary panel: the step prompt and, as the action's flags ask, the product
 * name, the install and shortcut folders, the install set and the disk space free where the
 * install goes; it is written anew each time the panel shows.
 */
public class InstallSummaryPanel extends ZGInstallPanelProxy
{
    public JTextArea summary = new JTextArea();

    public InstallSummaryPanel(InstallPanelAction action) {
        super(action);
    }

    public void buildUI() {
        this.summary.setEditable(false);
        // A non-opaque area lets the panel background show through, so the summary reads as a
        // label.
        this.summary.setOpaque(false);
        this.contentPanel.addComponent(new ZeroGMultiLineLabel(substitute(this.action.getStepPrompt())), 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        this.contentPanel.addComponent(this.summary, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        this.prepared = true;
    }

    public boolean preparePanel(CustomCodePanelProxy proxy) {
        // The base class is prepared first, and the cast assumes the action is an InstallSummary.
        super.preparePanel(proxy);
        InstallSummary action = (InstallSummary)this.action;
        StringBuffer text = new StringBuffer();
        if (action.getShowProductName()) {
            text.append("Product Name:\n    ").append(substitute("$PRODUCT_NAME$")).append("\n\n");
        }
        // This path is computed even when the install folder section is off, because the disk
        // space section also needs it.
        String installDir = MagicFolder.get(155).getPath();
        if (action.getShowInstallDir()) {
            text.append("Install Folder:\n    ").append(installDir).append("\n\n");
        }
        if (action.getShowShortcutDir()) {
            text.append("Shortcut Folder:\n    ").append(MagicFolder.get(158).getPath()).append("\n\n");
        }
        if (action.getShowInstallSets()) {
            // If CHOSEN_INSTALL_SET is unset, the loop takes the name of the first InstallSet
            // among the installer's children and stops as soon as chosen is non-null.
            Object chosen = proxy.getVariable("CHOSEN_INSTALL_SET");
            for (Enumeration e = AAMgr.getInstance().getInstaller().getInstallChildren(); chosen == null && e.hasMoreElements();) {
                Object child = e.nextElement();
                if (child instanceof InstallSet) {
                    chosen = ((InstallSet)child).getInstallSetName();
                }
            }
            text.append("Install Set:\n    ").append(chosen).append("\n\n");
        }
        if (action.getShowDiskSpace()) {
            File folder = new File(installDir);
            // The install folder may not exist yet, so the walk climbs to the nearest existing
            // ancestor. For example, if /opt/app/bin is missing but /opt exists, free space is
            // measured on /opt. If no ancestor exists, 0 bytes is reported.
            while (folder != null && !folder.exists()) {
                folder = folder.getParentFile();
            }
            text.append("Disk Space Information (for Installation Target):\n    Available: ")
                .append(folder == null ? 0 : folder.getUsableSpace()).append(" bytes\n");
        }
        // setText replaces the whole text, so the summary reflects the values at the moment the
        // panel is shown.
        this.summary.setText(text.toString());
        return true;
    }
}
