/*
 * Passes its action to ZGInstallPanelProxy and adds nothing else, so everything this panel shows
 * comes from that base class.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

/**
 * The Introduction panel: the step prompt.
 */
public class IntroActionPanel extends ZGInstallPanelProxy
{
    public IntroActionPanel(InstallPanelAction action) {
        super(action);
    }
}
