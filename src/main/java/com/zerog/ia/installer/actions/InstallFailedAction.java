/*
 * A failure panel step registered under its own chooser name and icon, whose constructor presets
 * the title and a prompt that names the product.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The last step of an install that ended in errors.
 */
public class InstallFailedAction extends InstallPanelAction
{
    static {
        ActionRegistry.register(InstallFailedAction.class, "Panel: Install Failed", "com/zerog/ia/installer/images/actions/InstallFailedAction.gif");
    }

    public InstallFailedAction() {
        this.setTitle("Install Failed");
        this.setStepPrompt("The installation of $PRODUCT_NAME$ is complete, but some errors occurred during the install.");
    }
}
