package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The first step of the install wizard: it introduces the product.
 */
public class IntroAction extends InstallPanelAction
{
    static {
        ActionRegistry.register(IntroAction.class, "Panel: Introduction", "com/zerog/ia/installer/images/actions/IntroAction.gif");
    }

    public IntroAction() {
        this.setTitle("Introduction");
        // $PRODUCT_NAME$ is a variable and is left unsubstituted here.
        this.setStepPrompt("This installer will guide you through the installation of $PRODUCT_NAME$.");
    }
}
