/*
 * Dashboard panel for a rule that tests an operand against a regular expression, with a Matches or
 * Does not match choice. populateFromRule reads the rule from the inherited bean and fills the
 * fields, showing placeholder text in the placeholder colour for a blank operand or expression.
 * After that, every edit is written back through DashboardPanel.setBeanProperty under the property
 * names operandOne, operandTwo and positive. The expression is compiled both on load and on each
 * edit, and the field turns red while it fails to compile.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CompareRegExpression;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import unnamed.ChoiceBox;
import unnamed.ComponentStyler;
import unnamed.DashboardPanel;
import unnamed.DesignerColors;
import unnamed.FillerPanel;
import unnamed.InputField;
import unnamed.NoteLabel;
import unnamed.RegexPattern;
import unnamed.RegexSyntaxException;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.TextLabel;

public class RCompareRegExpression
extends RuleDashboard
implements TextChangeListener,
ItemListener {
    private ChoiceBox operationCombo;
    private TextLabel operandLabel;
    private TextLabel regexLabel;
    private TextLabel installOnlyIfLabel;
    private InputField operandField;
    private InputField regexField;
    private NoteLabel noteLabel;
    /**
     * Stays null in this class, so the listener add and remove methods do nothing.
     */
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Typed view of the bean; it is set by populateFromRule, or on first use by either event
     * handler.
     */
    private CompareRegExpression rule;

    public RCompareRegExpression(Color color) {
        super("Match Regular Expression");
        // Components must exist before layout and listener wiring; styling of the panel runs last.
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        ComponentStyler.style(this.panel);
    }

    public RCompareRegExpression() {
        this(null);
    }

    private void createComponents() {
        this.operandLabel = new TextLabel("Operand:");
        this.regexLabel = new TextLabel("Regular Expression:");
        Vector<String> vector = new Vector<String>();
        vector.addElement("Matches");
        vector.addElement("Does not match");
        this.operationCombo = new ChoiceBox(vector);
        this.operandField = new InputField();
        this.regexField = new InputField();
        this.installOnlyIfLabel = new TextLabel("Install Only If:");
        this.noteLabel = new NoteLabel("Note: Operand may be expressed as either a variable (ex: $MY_VARIABLE$) or as a literal (ex: someValue).");
    }

    private void layoutComponents() {
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the note spans from column 0 to
        // the end of its row.
        int noteGridWidth = 0;
        this.panel.addGridComponent(this.installOnlyIfLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        this.panel.addGridComponent(this.operandLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(7, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.panel.addGridComponent(this.regexLabel, 2, 1, 1, 1, GridBagConstraints.NONE, new Insets(7, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        // Row 2 holds operand, operation and expression from left to right; both fields share
        // extra width equally through weightx 1.0, while the choice keeps its own size.
        this.panel.addGridComponent(this.operandField, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
        this.panel.addGridComponent(this.operationCombo, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        this.panel.addGridComponent(this.regexField, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 10), GridBagConstraints.CENTER, 1.0, 0.0);
        this.panel.addGridComponent(this.noteLabel, 0, 3, noteGridWidth, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 10, 10), GridBagConstraints.CENTER, 1.0, 0.0);
        // The filler takes all remaining space, which keeps the rows above packed at the top.
        this.panel.addGridComponent(new FillerPanel(), 0, 4, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    private void addListeners() {
        this.operandField.addTextChangeListener(this);
        this.regexField.addTextChangeListener(this);
        this.operationCombo.addItemListener(this);
    }

    @Override
    public void populateFromRule() {
        this.rule = (CompareRegExpression)this.bean;
        String operandOne = this.rule.getOperandOne();
        // Blank means null or only whitespace; such an operand shows placeholder text in the
        // placeholder colour instead.
        if (operandOne != null && !operandOne.trim().equals("")) {
            this.operandField.setText(operandOne);
            this.operandField.setForeground(DesignerColors.getTextColor());
        } else {
            this.operandField.setText("<No operand specified>");
            this.operandField.setForeground(DesignerColors.getPlaceholderColor());
        }
        String operandTwo = this.rule.getOperandTwo();
        if (operandTwo != null && !operandTwo.trim().equals("")) {
            this.regexField.setText(operandTwo);
            // A loaded expression is compiled at once, so an invalid stored pattern shows red as
            // soon as the panel is filled.
            this.validateRegex(this.regexField.getText());
        } else {
            this.regexField.setText("<No regular expression specified>");
            this.regexField.setForeground(DesignerColors.getPlaceholderColor());
        }
        // The choice mirrors the rule's positive flag: true selects Matches and false selects Does
        // not match.
        if (this.rule.getPositive()) {
            this.operationCombo.selectItem("Matches");
        } else {
            this.operationCombo.selectItem("Does not match");
        }
    }

    @Override
    public void handleEvent(TextChangeEvent event) {
        Component component = (Component)event.getSource();
        // Edits can arrive before populateFromRule has run, so the rule is taken from the bean on
        // first use.
        if (this.rule == null) {
            this.rule = (CompareRegExpression)this.bean;
        }
        if (component == this.operandField) {
            DashboardPanel.setBeanProperty(this.rule, "operandOne", null, this.operandField.getText());
            // Restores the normal text colour in case the field was showing the placeholder
            // colour.
            this.operandField.setForeground(DesignerColors.getTextColor());
        } else if (component == this.regexField) {
            DashboardPanel.setBeanProperty(this.rule, "operandTwo", null, this.regexField.getText());
            // Every edit revalidates, so the colour follows the text as it is typed; the raw text
            // is stored even when it does not compile.
            this.validateRegex(this.regexField.getText());
        }
    }

    // Shows the expression in red when it does not compile.
    private void validateRegex(String regex) {
        try {
            // Only a RegexSyntaxException from the constructor marks failure; a pattern that
            // compiles resets the field to the panel's own foreground, not to
            // DesignerColors.getTextColor.
            new RegexPattern(regex);
            this.regexField.setForeground(this.getForeground());
        }
        catch (RegexSyntaxException syntaxException) {
            this.regexField.setForeground(Color.red);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        Component component = (Component)itemEvent.getSource();
        if (this.rule == null) {
            this.rule = (CompareRegExpression)this.bean;
        }
        if (component == this.operationCombo) {
            // Anything other than the exact string Matches stores false. The value comes from the
            // current selection rather than the event's item, so repeated events write the same
            // value.
            if (((String)this.operationCombo.getSelectedItem()).equals("Matches")) {
                DashboardPanel.setBeanProperty(this.rule, "positive", null, new Boolean(true));
            } else {
                DashboardPanel.setBeanProperty(this.rule, "positive", null, new Boolean(false));
            }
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
