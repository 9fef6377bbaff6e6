/*
 * Adds an install rule that tests a string against a regular expression, with both taken from the
 * rule's operands after installer variables are substituted. evaluate returns the match result,
 * inverted when positive is false. An invalid expression yields false and a warning in the status
 * log rather than an exception. The static initializer registers the class with RuleRegistry under
 * its display name when the class is first initialized.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.RegexPattern;
import unnamed.RegexSyntaxException;
import unnamed.RuleRegistry;
import unnamed.VariableSubstitutor;

public class CompareRegExpression
extends CompareVariable {
    /**
     * When false, evaluate reports the opposite of the match result.
     */
    private boolean positive = true;
    private static VariableSubstitutor substitutor = VariableSubstitutor.getInstance();
    public static Class ownerClass;

    public String getVisualNameSelf() {
        return "Match Regular Expression";
    }

    @Override
    public boolean evaluate() {
        boolean answer;
        VariableManager.getInstance();
        Character operation = (Character)VariableManager.operatorMap.get(this.operator);
        // Operands left unset make the rule false, whatever positive is set to.
        if (this.getOperandOne() == "" || this.getOperandTwo() == "") {
            answer = false;
            System.err.println("CompareVariable: You must set the operands before requesting an answer.");
            System.err.println(" Try using $EMPTY_STRING$ or $VARIABLE_NOT_SET$ in your rule.");
            return answer;
        }
        String op1 = substitutor.substitute(this.getOperandOne());
        String op2 = substitutor.substitute(this.getOperandTwo());
        try {
            // The first operand is the text to test and the second, after substitution, is the
            // pattern.
            answer = new RegexPattern(op2).matches(op1);
            if (!this.positive) {
                answer = !answer;
            }
        }
        catch (RegexSyntaxException e) {
            // A syntax error gives false even when positive is false, because the inversion step
            // is skipped.
            answer = false;
            IAStatus iaStatus = new IAStatus(this.getVisualParent(), "Match Regular Expression Failed: Invalid regular expression: " + op2, IAStatus.WARNING);
            IAStatusLog.getInstance().addStatus(iaStatus);
        }
        return answer;
    }

    public void setPositive(boolean newVal) {
        this.positive = newVal;
    }

    public boolean getPositive() {
        return this.positive;
    }

    @Override
    public String[] getExternalizedProperties() {
        // Only the two operands are listed; the positive flag is not among them.
        String[] externalized = new String[]{"operandOne", "operandTwo"};
        return externalized;
    }

    @Override
    public boolean hasInstallPermissions() {
        return Installer.featureIsEnabled(FEATURE_SET);
    }

    public static boolean canBeDisplayed() {
        return Installer.featureIsEnabled(Installer.FEATURE_NEW_RULES);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the static
     * initializer needs no try block.
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static {
        // ownerClass caches the class object, so the lookup by name happens only while the field
        // is still null.
        Class ruleType = ownerClass;
        if (ownerClass == null) {
            ruleType = ownerClass = CompareRegExpression.loadClass("com.zerog.ia.installer.rules.CompareRegExpression");
        }
        RuleRegistry.register(ruleType, "Match Regular Expression", null);
    }
}
