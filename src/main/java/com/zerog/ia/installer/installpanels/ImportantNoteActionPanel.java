/*
 * Shows a read-only panel with the step prompt above the action's text, which comes from
 * AAMgr.getLicenseText and is rendered as HTML or as plain text depending on the resource name's
 * extension. buildUI fills contentPanel and then marks the panel prepared.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.LicenseAgrAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import unnamed.ZeroGMultiLineLabel;

/**
 * The Important Note panel: the step prompt above the action's text file (HTML shown as such),
 * to be read before going on.
 */
public class ImportantNoteActionPanel extends ZGInstallPanelProxy
{
    public JEditorPane textPane;

    public ImportantNoteActionPanel(LicenseAgrAction action) {
        super(action);
    }

    public void buildUI() {
        String name = this.action.getResourceName().toLowerCase();
        // The check runs on the lowercased resource name, so "Notes.HTML" gives text/html and
        // "notes.txt" gives text/plain.
        this.textPane = new JEditorPane(name.endsWith(".htm") || name.endsWith(".html") ? "text/html" : "text/plain", AAMgr.getLicenseText((LicenseAgrAction)this.action));
        this.textPane.setEditable(false);
        // Putting the caret at offset 0 makes the scroll view open at the top of the text.
        this.textPane.setCaretPosition(0);
        this.contentPanel.addComponent(new ZeroGMultiLineLabel(substitute(this.action.getStepPrompt())), 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        // Only this row has vertical weight 1.0, so the text takes all extra height and the prompt
        // row keeps its own height.
        this.contentPanel.addComponent(new JScrollPane(this.textPane), 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        this.prepared = true;
    }
}
