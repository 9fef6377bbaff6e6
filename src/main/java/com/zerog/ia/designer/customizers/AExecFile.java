/*
 * Keeps a grid of controls in step with the ExecFile held as the dashboard's installPiece.
 * loadValues copies the action into the controls, and each control reports back to this object,
 * which writes the one changed property through setProperty with null as the old value. The label
 * edit and a new target also call refresh, and a new target makes loadValues reread every control
 * so the target label shows the chosen file. Property-change events reaching the card do nothing
 * to its controls.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.ExecFile;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import unnamed.CheckBox;
import unnamed.DesignerFonts;
import unnamed.FieldEvent;
import unnamed.FieldEventListener;
import unnamed.InputField;
import unnamed.PanelUtil;
import unnamed.PushButton;
import unnamed.StyledLabel;

/**
 * The card of the action that runs an installed file (ExecFile): the file it runs (Choose Target...
 * picks it as AInstallNTService does), its label, the command-line arguments, and whether the
 * installer waits for it and hides its console window.
 */
public class AExecFile extends ActionDashboard implements ActionListener, ItemListener, FieldEventListener {
    /**
     * Not editable by typing: it shows the target's visual name, or a placeholder when the action
     * has none, and changes only through Choose Target.
     */
    public StyledLabel targetLabel = new StyledLabel("");
    public PushButton chooseTargetButton = new PushButton("Choose Target...");
    public InputField labelField = new InputField();
    public InputField argumentsField = new InputField();
    public CheckBox waitBox = new CheckBox("Wait for the process to finish");
    public CheckBox suppressBox = new CheckBox("Suppress the console window (Windows)");

    /**
     * Registers this card as the listener of every control before the layout: labels sit in column
     * 0, controls run from column 1 to the row's end, and only the target row uses column 2, for
     * the button.
     */
    public AExecFile() {
        super("Execute Target File");
        setFont(DesignerFonts.DEFAULT_FONT);
        labelField.addFieldEventListener(this);
        argumentsField.addFieldEventListener(this);
        waitBox.addItemListener(this);
        suppressBox.addItemListener(this);
        chooseTargetButton.addActionListener(this);
        contentPanel.addWithConstraints(new StyledLabel("Target:"), 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addWithConstraints(targetLabel, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.addWithConstraints(chooseTargetButton, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), GridBagConstraints.EAST, 0.0, 0.0);
        contentPanel.addWithConstraints(new StyledLabel("Label:"), 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addWithConstraints(labelField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.addWithConstraints(new StyledLabel("Arguments:"), 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addWithConstraints(argumentsField, 1, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.addWithConstraints(waitBox, 1, 3, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        // The last row takes the remaining width and height (REMAINDER both ways, weights 1.0) and
        // anchors north-west, so spare space gathers below the check boxes instead of pushing the
        // rows apart.
        contentPanel.addWithConstraints(suppressBox, 1, 4, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(5, 5, 10, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        PanelUtil.finishPanel(contentPanel);
    }

    /**
     * A plain cast: the card expects an ExecFile as its piece, and a null piece gives null.
     */
    private ExecFile getAction() {
        return (ExecFile) installPiece;
    }

    /** Reads the fields from the action. */
    public void loadValues() {
        ExecFile action = getAction();
        // With no action the controls keep whatever they showed before.
        if (action == null) {
            return;
        }
        targetLabel.setText(action.getTargetAction() != null ? action.getTargetAction().getVisualName() : "<No target file>");
        labelField.setText(action.getUserLabel());
        argumentsField.setText(action.getCommandLineArgs());
        waitBox.setSelected(action.getWaitForProcess());
        suppressBox.setSelected(action.getSuppressConsoleWindow());
    }

    /**
     * Text edits go straight to the action; only the label edit calls refresh, while argument
     * edits are stored without one.
     */
    public void handleEvent(FieldEvent event) {
        Component source = (Component) event.getSource();
        if (source == labelField) {
            setProperty(getAction(), "userLabel", null, labelField.getText());
            refresh();
        } else if (source == argumentsField) {
            setProperty(getAction(), "commandLineArgs", null, argumentsField.getText());
        }
    }

    /**
     * The button is the only source of action events here, so every call means Choose Target. A
     * cancelled choice (null) changes nothing; otherwise the target is stored, then loadValues
     * rereads all controls so the label shows the new file.
     */
    public void actionPerformed(ActionEvent event) {
        FileAction choice = AInstallNTService.chooseInstalledFile(this, getInstaller());
        if (choice != null) {
            setProperty(getAction(), "targetAction", null, choice);
            loadValues();
            refresh();
        }
    }

    /**
     * Comparing with the action's value keeps a box set by loadValues from writing back: if
     * setSelected fires this listener, the box already matches the action and no property is set.
     */
    public void itemStateChanged(ItemEvent event) {
        Component source = (Component) event.getSource();
        if (source == waitBox && waitBox.isSelected() != getAction().getWaitForProcess()) {
            // The flag is boxed as a Boolean because the new value is passed as an object, as the
            // chosen target is.
            setProperty(getAction(), "waitForProcess", null, Boolean.valueOf(waitBox.isSelected()));
        } else if (source == suppressBox && suppressBox.isSelected() != getAction().getSuppressConsoleWindow()) {
            setProperty(getAction(), "suppressConsoleWindow", null, Boolean.valueOf(suppressBox.isSelected()));
        }
    }

    /**
     * Left empty, so changes made to the action elsewhere do not redraw this card.
     */
    public void propertyChange(PropertyChangeEvent event) {
    }
}
