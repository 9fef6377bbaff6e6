/*
 * Registers the choose-install-set step with its label and icon when the class loads, and holds
 * two flags, both false until set, which getSerializableProperties names.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The step where the user chooses an install set, or only bundles; customize shows the custom
 * set's own image.
 */
public class ChooseInstallSetAction extends InstallPanelAction
{
    private boolean bundlesOnly;
    private boolean customize;

    static {
        // Runs once, at class initialization, so the step is registered before any instance is
        // made.
        ActionRegistry.register(ChooseInstallSetAction.class, "Panel: Choose Install Set", "com/zerog/ia/installer/images/actions/ChooseInstallSetAction.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "bundlesOnly", "customize" };
    }

    /**
     * Every new step starts with this title.
     */
    public ChooseInstallSetAction() {
        this.setTitle("Choose Install Set");
    }

    public boolean getBundlesOnly() {
        return this.bundlesOnly;
    }

    public void setBundlesOnly(boolean bundlesOnly) {
        this.bundlesOnly = bundlesOnly;
    }

    public boolean getCustomize() {
        return this.customize;
    }

    public void setCustomize(boolean customize) {
        this.customize = customize;
    }
}
