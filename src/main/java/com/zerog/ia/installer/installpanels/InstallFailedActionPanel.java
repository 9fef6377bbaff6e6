package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

/**
 * The Install Failed panel: the step prompt, saying the install ended in errors.
 */
public class InstallFailedActionPanel extends ZGInstallPanelProxy
{
    /**
     * buildUI is not overridden, so the content is the base class's.
     */
    public InstallFailedActionPanel(InstallPanelAction action) {
        super(action);
    }
}
