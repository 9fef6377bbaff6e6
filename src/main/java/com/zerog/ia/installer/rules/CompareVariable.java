/*
 * A rule that substitutes install variables into both operands and then compares them as strings
 * by the chosen operation. The operation name is mapped to a single character through
 * VariableManager.operatorMap, and evaluate switches on that character. Registration happens in
 * the static block, and availability depends on the IA variables feature.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.RuleRegistry;

/**
 * True when the two operands, with the install's variables substituted, compare as the operation
 * says (equals, does not equal, contains, does not contain).
 */
public class CompareVariable extends Rule
{
    /**
     * Both canBeDisplayed and hasInstallPermissions use this flag.
     */
    public static final long FEATURE_SET = Installer.FEATURE_IA_VARIABLES;

    /**
     * The field is named operator but is reached through getOperation and setOperation, which
     * matches the "operation" serialized property.
     */
    protected String operator = "equals";
    private String operandOne = "";
    private String operandTwo = "";

    static {
        RuleRegistry.register(CompareVariable.class, "Compare Variables", null);
    }

    public static String[] getSerializableProperties() {
        return new String[] { "operation", "operandOne", "operandTwo" };
    }

    public static boolean canBeDisplayed() {
        return Installer.featureIsEnabled(FEATURE_SET);
    }

    public String getVisualNameSelf() {
        return "Compare Variables";
    }

    public String getOperation() {
        return this.operator;
    }

    public void setOperation(String operation) {
        this.operator = operation;
    }

    public String getOperandOne() {
        return this.operandOne;
    }

    public void setOperandOne(String operandOne) {
        this.operandOne = operandOne;
    }

    public String getOperandTwo() {
        return this.operandTwo;
    }

    public void setOperandTwo(String operandTwo) {
        this.operandTwo = operandTwo;
    }

    public void setOperands(String operandOne, String operandTwo) {
        this.operandOne = operandOne;
        this.operandTwo = operandTwo;
    }

    public boolean evaluate() {
        Character operation = (Character)VariableManager.operatorMap.get(this.operator);
        // An operation name missing from operatorMap makes the rule false instead of throwing.
        if (operation == null) {
            return false;
        }
        // Substitution happens on every evaluation, so the comparison uses the variables' values
        // at that moment.
        String one = VariableManager.getInstance().substitute(this.operandOne);
        String two = VariableManager.getInstance().substitute(this.operandTwo);
        switch (operation.charValue()) {
            case '=':
                return one.equals(two);
            case '!':
                return !one.equals(two);
            case 'c':
                // For example, "C:\Program Files" contains "Program". An empty second operand
                // always counts as contained, because indexOf("") is 0.
                return one.indexOf(two) != -1;
            // Every character other than '=', '!' and 'c' is treated as "does not contain".
            default:
                return one.indexOf(two) == -1;
        }
    }

    public boolean hasInstallPermissions() {
        return Installer.featureIsEnabled(FEATURE_SET);
    }

    /**
     * Only the operands are externalized; the operation name is not.
     */
    public String[] getExternalizedProperties() {
        return new String[] { "operandOne", "operandTwo" };
    }
}
