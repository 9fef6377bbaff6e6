package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.GridBagPanel;
import unnamed.VariableManager;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGProxyPanel;
import unnamed.ZeroGResources;

/**
 * The installer's side of a wizard panel: it builds the content of the panel for its action (by
 * default the action's step prompt) and answers the panel's calls, which the ZeroGProxyPanel
 * that shows it forwards under the short names a (set up), b (shown), c (Next: validate, then
 * beforeNext) and d (Back). The action, the built flag and the set-up call each have two names
 * for the panels that use them.
 */
public class ZGInstallPanelProxy
{
    public InstallPanelAction action;
    public InstallPanelAction panelAction;
    public GridBagPanel contentPanel = new GridBagPanel();
    public boolean prepared;
    public boolean uiBuilt;
    private ZeroGProxyPanel panel;

    public ZGInstallPanelProxy(InstallPanelAction action) {
        this.action = action;
        // Both fields hold the same action; panels may read either.
        this.panelAction = action;
    }

    /**
     * The panel the installer's frame shows, holding the content.
     */
    public ZeroGProxyPanel getPanel() {
        // Made once; later calls return the same panel with the content already added.
        if (this.panel == null) {
            this.panel = new ZeroGProxyPanel(this);
            this.panel.add(this.contentPanel, BorderLayout.CENTER);
        }
        return this.panel;
    }

    public static String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }

    public String getLocalizedString(String key) {
        return ZeroGResources.getString(key);
    }

    public void buildUI() {
        // The prompt spans the row, takes all spare space and sits top-left.
        this.contentPanel.addComponent(new ZeroGMultiLineLabel(substitute(this.action.getStepPrompt())), 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        this.prepared = true;
    }

    public boolean preparePanel(CustomCodePanelProxy proxy) {
        return this.populateVariables(proxy);
    }

    /**
     * Builds the content the first time.
     */
    public boolean populateVariables(CustomCodePanelProxy proxy) {
        // Either flag being set skips the build; the default buildUI sets prepared, so the content
        // is added once.
        if (!this.prepared && !this.uiBuilt) {
            this.buildUI();
        }
        // Always true here, so set-up never refuses the panel.
        return true;
    }

    public void refresh() {
        this.refreshFocus();
    }

    public void refreshFocus() {
    }

    public boolean validateInput() {
        return true;
    }

    /** Runs once the input is valid, before the next step. */
    public void beforeNext() {
    }

    /** Runs before the previous step. */
    public void onBack() {
    }

    public String getTitleProxy() {
        return substitute(this.action.getTitle());
    }

    public boolean a(CustomCodePanelProxy proxy) {
        return this.preparePanel(proxy);
    }

    public void b() {
        this.refresh();
    }

    public boolean c() {
        // A failed check stops here, and beforeNext is not run.
        if (!this.validateInput()) {
            return false;
        }
        this.beforeNext();
        return true;
    }

    public boolean d() {
        this.onBack();
        // Going back is never refused here.
        return true;
    }
}
