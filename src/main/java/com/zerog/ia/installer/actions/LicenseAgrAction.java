package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The step that shows the license agreement, the text file given by resourcePath and
 * resourceName, which the user must accept to go on.
 */
public class LicenseAgrAction extends InstallPanelAction
{
    /**
     * This is false by default, so acceptance is not preset.
     */
    private boolean agreeWithLicenseByDefault;

    static {
        ActionRegistry.register(LicenseAgrAction.class, "Panel: License Agreement", "com/zerog/ia/installer/images/actions/LicenseAgrAction.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "agreeWithLicenseByDefault" };
    }

    public LicenseAgrAction() {
        this.setTitle("License Agreement");
        this.setStepPrompt("Installation and Use of $PRODUCT_NAME$ Requires Acceptance of the Following License Agreement:");
    }

    public boolean getAgreeWithLicenseByDefault() {
        return this.agreeWithLicenseByDefault;
    }

    public void setAgreeWithLicenseByDefault(boolean agreeWithLicenseByDefault) {
        this.agreeWithLicenseByDefault = agreeWithLicenseByDefault;
    }

    /**
     * The license is a text, HTML or RTF file.
     */
    public boolean acceptsResourceName(String name) {
        String lower = name.toLowerCase();
        // This replaces the .jar and .zip rule of InstallPanelAction. The match ignores case, both
        // ".htm" and ".html" pass, and a null name throws.
        return lower.endsWith(".txt") || lower.endsWith(".htm") || lower.endsWith(".html") || lower.endsWith(".rtf");
    }
}
