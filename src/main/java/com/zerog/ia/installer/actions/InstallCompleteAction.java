/*
 * Registers the final step when the class loads and gives each new instance a default title and
 * prompt.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The last step of a successful install.
 */
public class InstallCompleteAction extends InstallPanelAction
{
    static {
        ActionRegistry.register(InstallCompleteAction.class, "Panel: Install Complete", "com/zerog/ia/installer/images/actions/InstallCompleteAction.gif");
    }

    public InstallCompleteAction() {
        this.setTitle("Install Complete");
        // $PRODUCT_NAME$ stays in the text as written; the constructor does no substitution.
        this.setStepPrompt("Congratulations! $PRODUCT_NAME$ has been successfully installed to:");
    }
}
