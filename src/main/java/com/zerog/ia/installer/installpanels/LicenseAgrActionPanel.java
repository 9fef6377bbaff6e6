/*
 * Extends the note panel with accept and decline radio buttons below the text, and keeps Next
 * enabled only while accept is selected. buildUI adds the buttons after the note rows, the
 * listeners call refreshFocus on each click, and validateInput gives the same answer from the same
 * button.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.LicenseAgrAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * The License Agreement panel: the license text and a choice to accept it or not; Next stays
 * disabled until it is accepted.
 */
public class LicenseAgrActionPanel extends ImportantNoteActionPanel
{
    public JRadioButton acceptRadio = new JRadioButton("I accept the terms of the License Agreement");
    public JRadioButton declineRadio = new JRadioButton("I do NOT accept the terms of the License Agreement");

    public LicenseAgrActionPanel(LicenseAgrAction action) {
        super(action);
    }

    public void buildUI() {
        // The note panel fills rows 0 and 1 and sets prepared, which is why the radio buttons
        // start at row 2.
        super.buildUI();
        ButtonGroup group = new ButtonGroup();
        group.add(this.acceptRadio);
        group.add(this.declineRadio);
        (((LicenseAgrAction)this.action).getAgreeWithLicenseByDefault() ? this.acceptRadio : this.declineRadio).setSelected(true);
        this.acceptRadio.addActionListener(e -> this.refreshFocus());
        this.declineRadio.addActionListener(e -> this.refreshFocus());
        this.contentPanel.addComponent(this.acceptRadio, 0, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        this.contentPanel.addComponent(this.declineRadio, 0, 3, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    }

    /** Next is enabled only while the license is accepted. */
    public void refreshFocus() {
        // This reaches the shared frame's navigation panel, so it acts on whatever that frame's
        // default button is.
        AAMgr.getInstance().getAAFrame().getNavigationPanel().getDefaultButton().setEnabled(this.acceptRadio.isSelected());
    }

    public boolean validateInput() {
        // Even if the button state changes some other way, Next still stops here unless accept is
        // selected.
        return this.acceptRadio.isSelected();
    }
}
