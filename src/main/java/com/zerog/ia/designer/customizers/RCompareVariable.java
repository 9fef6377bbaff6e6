/*
 * Dashboard panel for a rule that compares two operands using an operation picked from a list
 * supplied by VariableManager. The list is filled once during construction. populateFromRule then
 * reads the rule from the inherited bean, selects its operation and shows each operand, or a
 * placeholder when an operand is blank. Each edit to either field or to the choice is written
 * straight back through DashboardPanel.setBeanProperty under the names operandOne, operandTwo and
 * operation.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;

import unnamed.ChoiceBox;
import unnamed.ComponentStyler;
import unnamed.DashboardPanel;
import unnamed.DesignerColors;
import unnamed.FillerPanel;
import unnamed.InputField;
import unnamed.NoteLabel;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.TextLabel;

public class RCompareVariable
extends RuleDashboard
implements TextChangeListener,
ItemListener {
    private ChoiceBox operationCombo;
    private TextLabel operandOneLabel;
    private TextLabel operandTwoLabel;
    private TextLabel installOnlyIfLabel;
    private InputField operandOneField;
    private InputField operandTwoField;
    private NoteLabel noteLabel;
    /**
     * Stays null in this class, so the listener add and remove methods do nothing.
     */
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Typed view of the bean; it is set by populateFromRule, or on first use by either event
     * handler.
     */
    private CompareVariable rule;

    public RCompareVariable(Color color) {
        super("Compare InstallAnywhere Variables");
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        ComponentStyler.style(this.panel);
    }

    public RCompareVariable() {
        this(null);
    }

    private void createComponents() {
        this.operationCombo = new ChoiceBox();
        // The choice is filled first, so its items exist before populateFromRule tries to select
        // the rule's stored operation.
        this.addVariableNames();
        this.operandOneLabel = new TextLabel("Operand 1:");
        this.operandTwoLabel = new TextLabel("Operand 2:");
        this.operandOneField = new InputField();
        this.operandTwoField = new InputField();
        this.installOnlyIfLabel = new TextLabel("Install Only If:");
        this.noteLabel = new NoteLabel("Note: Operands may be expressed as either variables (ex: $MY_VARIABLE$) or as literals (ex: someValue).");
    }

    private void layoutComponents() {
        int noteGridWidth = 0;
        this.panel.addGridComponent(this.installOnlyIfLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        this.panel.addGridComponent(this.operandOneLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(7, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.panel.addGridComponent(this.operandTwoLabel, 2, 1, 1, 1, GridBagConstraints.NONE, new Insets(7, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        this.panel.addGridComponent(this.operandOneField, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
        this.panel.addGridComponent(this.operationCombo, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        this.panel.addGridComponent(this.operandTwoField, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 10), GridBagConstraints.CENTER, 1.0, 0.0);
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the note spans from column 0 to
        // the end of its row.
        this.panel.addGridComponent(this.noteLabel, 0, 3, noteGridWidth, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 10, 10), GridBagConstraints.CENTER, 1.0, 0.0);
        // The filler takes all remaining space, which keeps the rows above packed at the top.
        this.panel.addGridComponent(new FillerPanel(), 0, 4, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    private void addListeners() {
        this.operationCombo.addItemListener(this);
        this.operandOneField.addTextChangeListener(this);
        this.operandTwoField.addTextChangeListener(this);
    }

    // Fills the combo with the comparison operations known to the variable manager.
    private void addVariableNames() {
        // Each element is cast to String, so the enumeration must yield only strings; items appear
        // in the order it returns them.
        Enumeration enumeration = VariableManager.getOperations();
        while (enumeration.hasMoreElements()) {
            this.operationCombo.addItem((String)enumeration.nextElement());
        }
    }

    @Override
    public void populateFromRule() {
        this.rule = (CompareVariable)this.bean;
        // The stored operation is matched against the list filled during construction.
        this.operationCombo.selectItem(this.rule.getOperation());
        String operandOne = this.rule.getOperandOne();
        // Blank means null or only whitespace; such an operand shows placeholder text in the
        // placeholder colour instead.
        if (operandOne != null && !operandOne.trim().equals("")) {
            this.operandOneField.setText(operandOne);
            this.operandOneField.setForeground(DesignerColors.getTextColor());
        } else {
            this.operandOneField.setText("<No operand specified>");
            this.operandOneField.setForeground(DesignerColors.getPlaceholderColor());
        }
        String operandTwo = this.rule.getOperandTwo();
        if (operandTwo != null && !operandTwo.trim().equals("")) {
            this.operandTwoField.setText(operandTwo);
            this.operandTwoField.setForeground(DesignerColors.getTextColor());
        } else {
            this.operandTwoField.setText("<No operand specified>");
            this.operandTwoField.setForeground(DesignerColors.getPlaceholderColor());
        }
    }

    @Override
    public void handleEvent(TextChangeEvent event) {
        Component component = (Component)event.getSource();
        // Edits can arrive before populateFromRule has run, so the rule is taken from the bean on
        // first use.
        if (this.rule == null) {
            this.rule = (CompareVariable)this.bean;
        }
        if (component == this.operandOneField) {
            DashboardPanel.setBeanProperty(this.rule, "operandOne", null, this.operandOneField.getText());
            // Clears any placeholder colour left by populateFromRule once real text is entered.
            this.operandOneField.setForeground(DesignerColors.getTextColor());
        } else if (component == this.operandTwoField) {
            DashboardPanel.setBeanProperty(this.rule, "operandTwo", null, this.operandTwoField.getText());
            this.operandTwoField.setForeground(DesignerColors.getTextColor());
        }
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        Component component = (Component)itemEvent.getSource();
        if (this.rule == null) {
            this.rule = (CompareVariable)this.bean;
        }
        if (component == this.operationCombo) {
            // The selected item is stored as it is, so the rule's operation holds one of the
            // strings from VariableManager.getOperations.
            DashboardPanel.setBeanProperty(this.rule, "operation", null, this.operationCombo.getSelectedItem());
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }
}
