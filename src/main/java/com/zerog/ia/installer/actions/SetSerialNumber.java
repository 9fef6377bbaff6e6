/*
 * Stores the settings of the serial-number panel step: the texts it shows, the names of the two
 * variables that receive results, whether blank input is allowed, and the strings that describe
 * the accepted numbers. Nothing here checks or parses these values; each field only passes through
 * its get/set pair.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The step that asks for a serial number. The encoded seed, product count, static string and
 * digit count describe the numbers accepted; the number entered goes to the variable named by
 * serialNumberEntered, the products it matches to the variable named by matchingProduct.
 */
public class SetSerialNumber extends InstallPanelAction
{
    /**
     * setStepTitle changes only this field and never calls setTitle, so the step title and the
     * inherited title set in the constructor can come to differ.
     */
    private String stepTitle = "Enter Serial Number";
    private String prompt = "Please enter the serial number:";
    private String additionalText = "";
    /**
     * These two hold variable names, not values; changing one changes which variable receives the
     * entered number or the matching products.
     */
    private String serialNumberEntered = "SERIAL_NUMBER_ENTERED";
    private String matchingProduct = "MATCHING_PRODUCT";
    private boolean allowBlankInput;
    /**
     * The number settings are kept as strings, empty until set; the digit and product counts are
     * not parsed here, so a non-numeric value is stored just as given.
     */
    private String seedStr = "";
    private boolean prefix;
    private String noOfProductsStr = "";
    private String staticStringStr = "";
    private String noOfDigitsStr = "";

    static {
        ActionRegistry.register(SetSerialNumber.class, "Panel: Get Serial Number", "com/zerog/ia/installer/images/actions/SetSerialNumber.gif");
    }

    /**
     * Lists all eleven fields in declaration order; the boolean ones use get rather than is
     * accessors, matching getAllowBlankInput and getPrefix.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "stepTitle", "prompt", "additionalText", "serialNumberEntered", "matchingProduct", "allowBlankInput", "seedStr", "prefix", "noOfProductsStr", "staticStringStr", "noOfDigitsStr" };
    }

    /**
     * Gives the inherited title the same text as stepTitle's default.
     */
    public SetSerialNumber() {
        this.setTitle("Enter Serial Number");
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

    public String getSerialNumberEntered() {
        return this.serialNumberEntered;
    }

    public void setSerialNumberEntered(String serialNumberEntered) {
        this.serialNumberEntered = serialNumberEntered;
    }

    public String getMatchingProduct() {
        return this.matchingProduct;
    }

    public void setMatchingProduct(String matchingProduct) {
        this.matchingProduct = matchingProduct;
    }

    public boolean getAllowBlankInput() {
        return this.allowBlankInput;
    }

    public void setAllowBlankInput(boolean allowBlankInput) {
        this.allowBlankInput = allowBlankInput;
    }

    public String getSeedStr() {
        return this.seedStr;
    }

    public void setSeedStr(String seedStr) {
        this.seedStr = seedStr;
    }

    /**
     * Defaults to false; read with getPrefix, not isPrefix.
     */
    public boolean getPrefix() {
        return this.prefix;
    }

    public void setPrefix(boolean prefix) {
        this.prefix = prefix;
    }

    public String getNoOfProductsStr() {
        return this.noOfProductsStr;
    }

    public void setNoOfProductsStr(String noOfProductsStr) {
        this.noOfProductsStr = noOfProductsStr;
    }

    public String getStaticStringStr() {
        return this.staticStringStr;
    }

    public void setStaticStringStr(String staticStringStr) {
        this.staticStringStr = staticStringStr;
    }

    public String getNoOfDigitsStr() {
        return this.noOfDigitsStr;
    }

    public void setNoOfDigitsStr(String noOfDigitsStr) {
        this.noOfDigitsStr = noOfDigitsStr;
    }
}
