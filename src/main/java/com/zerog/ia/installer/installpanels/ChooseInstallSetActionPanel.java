/*
 * Builds one radio button per install set, preselects one from CHOSEN_INSTALL_SET, and writes the
 * chosen name back on Next. preparePanel only acts on the buttons buildUI has added, and
 * beforeNext uses the proxy that preparePanel stores, so the calls must come in that order.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import unnamed.ZeroGMultiLineLabel;

/**
 * The Choose Install Set panel: one choice for each install set of the project; Next sets
 * CHOSEN_INSTALL_SET to the one chosen (the current value, else the first, is chosen at first).
 */
public class ChooseInstallSetActionPanel extends ZGInstallPanelProxy
{
    public Vector choices = new Vector();
    private CustomCodePanelProxy proxy;

    public ChooseInstallSetActionPanel(InstallPanelAction action) {
        super(action);
    }

    public void buildUI() {
        this.contentPanel.addComponent(new ZeroGMultiLineLabel(substitute(this.action.getStepPrompt())), 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        ButtonGroup group = new ButtonGroup();
        // Children other than InstallSet are skipped. Each button's row is the list size after
        // adding, so the first set lands on row 1, below the prompt.
        for (Enumeration e = AAMgr.getInstance().getInstaller().getInstallChildren(); e.hasMoreElements();) {
            Object child = e.nextElement();
            if (child instanceof InstallSet) {
                JRadioButton choice = new JRadioButton(((InstallSet)child).getInstallSetName());
                group.add(choice);
                this.choices.addElement(choice);
                this.contentPanel.addComponent(choice, 0, this.choices.size(), GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
            }
        }
        // An empty label with vertical weight 1.0 below the last button takes up the spare height,
        // which keeps the buttons at the top.
        this.contentPanel.addComponent(new ZeroGMultiLineLabel(""), 0, this.choices.size() + 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        this.prepared = true;
    }

    public boolean preparePanel(CustomCodePanelProxy proxy) {
        super.preparePanel(proxy);
        this.proxy = proxy;
        Object chosen = proxy.getVariable("CHOSEN_INSTALL_SET");
        // Selects the first button, then any button whose text equals the variable; the group
        // keeps only one selected and ignores setSelected(false) on the selected one. With sets A,
        // B and C and B stored, A is selected first, B then replaces it, and C stays off. A null
        // or unknown value leaves A selected.
        for (int i = 0; i < this.choices.size(); i++) {
            JRadioButton choice = (JRadioButton)this.choices.elementAt(i);
            choice.setSelected(i == 0 || choice.getText().equals(chosen));
        }
        return true;
    }

    public void beforeNext() {
        // The group allows at most one selected button; with no install sets, the variable is left
        // unchanged.
        for (int i = 0; i < this.choices.size(); i++) {
            JRadioButton choice = (JRadioButton)this.choices.elementAt(i);
            if (choice.isSelected()) {
                this.proxy.setVariable("CHOSEN_INSTALL_SET", choice.getText());
            }
        }
    }
}
