/*
 * Holds the settings of the password step: its texts, the names of the two variables it fills,
 * whether blank input is allowed, and the accepted digests. All seven are listed by
 * getSerializableProperties and start with the defaults below.
 */
package com.zerog.ia.installer.actions;

import java.util.Vector;

import unnamed.ActionRegistry;

/**
 * The step that asks for a password. The entries of passwordsList are digests of the passwords
 * accepted; the text entered goes to the variable named by passwordEntered, the 1-based index of
 * the password it matched to the variable named by matchingPasswordInd.
 */
public class GetPassword extends InstallPanelAction
{
    private String stepTitle = "Enter Password";
    private String prompt = "Please enter the password:";
    private String additionalText = "";
    /**
     * These hold variable names, not values. Unless renamed, the results go to the variables
     * PASSWORD_ENTERED and MATCHING_PASSWORD_IND.
     */
    private String passwordEntered = "PASSWORD_ENTERED";
    private String matchingPasswordInd = "MATCHING_PASSWORD_IND";
    /**
     * False unless set, so by default blank input is not allowed.
     */
    private boolean allowBlankInput;
    /**
     * Starts as an empty vector, not null, but setPasswordsList stores any vector given, null
     * included. getPasswordsList returns the stored vector itself, so changes made through it
     * change this step.
     */
    private Vector passwordsList = new Vector();

    static {
        ActionRegistry.register(GetPassword.class, "Panel: Get Password", "com/zerog/ia/installer/images/actions/GetPassword.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "stepTitle", "prompt", "additionalText", "passwordEntered", "matchingPasswordInd", "allowBlankInput", "passwordsList" };
    }

    /**
     * The panel title set here and stepTitle both start as "Enter Password" but are separate
     * values, so changing one leaves the other as it was.
     */
    public GetPassword() {
        this.setTitle("Enter Password");
    }

    public String getStepTitle() {
        return this.stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getPrompt() {
        return this.prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getAdditionalText() {
        return this.additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getPasswordEntered() {
        return this.passwordEntered;
    }

    public void setPasswordEntered(String passwordEntered) {
        this.passwordEntered = passwordEntered;
    }

    public String getMatchingPasswordInd() {
        return this.matchingPasswordInd;
    }

    public void setMatchingPasswordInd(String matchingPasswordInd) {
        this.matchingPasswordInd = matchingPasswordInd;
    }

    public boolean getAllowBlankInput() {
        return this.allowBlankInput;
    }

    public void setAllowBlankInput(boolean allowBlankInput) {
        this.allowBlankInput = allowBlankInput;
    }

    public Vector getPasswordsList() {
        return this.passwordsList;
    }

    public void setPasswordsList(Vector passwordsList) {
        this.passwordsList = passwordsList;
    }
}
