/*
 * Dashboard panel for a file-existence rule: two radio buttons choose whether the item installs
 * when the file already exists on the target or only when it does not. populateFromRule copies the
 * rule's flag into the buttons, and an action on either button writes the flag back through
 * DashboardPanel.setBeanProperty.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.FileChk;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import unnamed.ComponentStyler;
import unnamed.DashboardPanel;
import unnamed.FillerPanel;
import unnamed.OptionButton;
import unnamed.RuleTitles;
import unnamed.TextLabel;

public class RFileChk
extends RuleDashboard
implements ActionListener {
    /**
     * The group lets only one of the two buttons be selected at a time.
     */
    public ButtonGroup buttonGroup = new ButtonGroup();
    public OptionButton existsRadio = new OptionButton("it already exists on the user's system");
    public OptionButton notExistsRadio = new OptionButton("It does not already exist on the user's system");

    public RFileChk() {
        super(RuleTitles.getTitle(FileChk.class));
        this.buttonGroup.add(this.existsRadio);
        this.buttonGroup.add(this.notExistsRadio);
        int row = 0;
        TextLabel headingLabel = new TextLabel("Install This File or Folder Only If:");
        this.panel.addGridComponent(headingLabel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        ++row;
        this.panel.addGridComponent(this.notExistsRadio, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        ++row;
        this.panel.addGridComponent(this.existsRadio, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        ++row;
        // The filler takes all remaining space, which keeps the heading and buttons at the top.
        this.panel.addGridComponent(new FillerPanel(), 0, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
        this.existsRadio.addActionListener(this);
        this.notExistsRadio.addActionListener(this);
        ComponentStyler.style(this.panel);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Both buttons share this handler; the flag comes from existsRadio alone, so choosing
        // notExistsRadio stores false.
        DashboardPanel.setBeanProperty(this.bean, "trueIfFileExistsOnTarget", null, new Boolean(this.existsRadio.isSelected()));
    }

    @Override
    public void populateFromRule() {
        boolean trueIfFileExistsOnTarget = ((FileChk)this.bean).getTrueIfFileExistsOnTarget();
        // Both buttons are set explicitly, so the pair matches the stored flag before the user
        // clicks either one.
        this.notExistsRadio.setSelected(!trueIfFileExistsOnTarget);
        this.existsRadio.setSelected(trueIfFileExistsOnTarget);
    }
}
