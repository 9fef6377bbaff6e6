package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The step shown while the files are installed, with the billboards and a progress bar.
 */
public class InstallProgressAction extends InstallPanelAction
{
    static {
        ActionRegistry.register(InstallProgressAction.class, "Panel: Install Progress", "com/zerog/ia/installer/images/actions/InstallProgressAction.gif");
    }

    public InstallProgressAction() {
        // Only the title is set. The prompt keeps the empty default from InstallPanelAction.
        this.setTitle("Installing...");
    }
}
