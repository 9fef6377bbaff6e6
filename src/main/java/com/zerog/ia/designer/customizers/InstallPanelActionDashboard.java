package com.zerog.ia.designer.customizers;

/**
 * Base of the dashboards of the installer's panel steps (the install panel actions). The action
 * tabs call display when such a step becomes the one shown: its fields are loaded again from the
 * action, which may have changed while another tab was open.
 */
public abstract class InstallPanelActionDashboard extends ActionDashboard {
    public InstallPanelActionDashboard(String title) {
        super(title);
    }

    public void display() {
        // With no action nothing is loaded and the fields keep their contents.
        if (this.action != null) {
            this.setObject(this.action);
        }
    }
}
