/*
 * Shows the step prompt and, beneath it and indented by 20 pixels, the resolved install folder;
 * buildUI adds both rows and marks the panel prepared.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.ZeroGLabel;
import unnamed.ZeroGMultiLineLabel;

/**
 * The Install Complete panel: the step prompt and the folder installed to.
 */
public class InstallCompleteActionPanel extends ZGInstallPanelProxy
{
    public InstallCompleteActionPanel(InstallPanelAction action) {
        super(action);
    }

    public void buildUI() {
        this.contentPanel.addComponent(new ZeroGMultiLineLabel(substitute(this.action.getStepPrompt())), 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        // Passing "$USER_INSTALL_DIR$" through substitute makes the label show the folder's value
        // rather than the variable name. The label's vertical weight of 1.0 keeps both rows pushed
        // to the top.
        this.contentPanel.addComponent(new ZeroGLabel(substitute("$USER_INSTALL_DIR$")), 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        this.prepared = true;
    }
}
