/*
 * Loads a custom panel class from a code archive packed inside the installer, puts it in the
 * content area and forwards the panel calls to it. buildUI copies the archive entry to a temporary
 * jar, loads the named class through a new URLClassLoader and instantiates it. preparePanel,
 * refresh, validateInput, d and getTitleProxy all use customPanel, so they need buildUI to have
 * succeeded first.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.SystemInfo;
import unnamed.ZeroGCustomCodePanel;

/**
 * A custom code panel: the class named by the action, loaded from the action's code archive as
 * packed in the installer, a component that is a ZeroGCustomCodePanel. It fills the content and
 * answers the panel's calls.
 */
public class InstallPanelActionPanel extends ZGInstallPanelProxy
{
    public ZeroGCustomCodePanel customPanel;

    public InstallPanelActionPanel(InstallPanelAction action) {
        super(action);
    }

    public void buildUI() {
        try {
            File jar = File.createTempFile("panel", ".jar");
            // The temporary jar is removed when the JVM exits, not when the panel closes.
            jar.deleteOnExit();
            // If the entry is missing, getResourceAsStream returns null and Files.copy throws,
            // which the catch below turns into the RuntimeException.
            try (InputStream in = this.getClass().getClassLoader().getResourceAsStream(SystemInfo.toArchiveEntry(this.action.getResourcePath(), this.action.getResourceName()))) {
                Files.copy(in, jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Using this class's loader as the parent lets the loaded class resolve
            // ZeroGCustomCodePanel and the other installer classes.
            ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, this.getClass().getClassLoader());
            // The class needs a no-argument constructor; a class that is not a
            // ZeroGCustomCodePanel fails this cast.
            this.customPanel = (ZeroGCustomCodePanel)loader.loadClass(this.action.getInstallPanelClassName()).getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
            // Any failure in the copy, load or construction ends buildUI here, before the
            // component is added or prepared is set.
            throw new RuntimeException("Custom code panel " + this.action.getInstallPanelClassName() + " cannot be loaded", e);
        }
        this.contentPanel.addComponent((Component)this.customPanel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        this.prepared = true;
    }

    public boolean preparePanel(CustomCodePanelProxy proxy) {
        // The base class is prepared first; the custom panel's setupUI result then decides whether
        // the panel may show.
        super.preparePanel(proxy);
        return this.customPanel.setupUI(proxy);
    }

    public void refresh() {
        this.customPanel.panelIsDisplayed();
    }

    public boolean validateInput() {
        return this.customPanel.okToContinue();
    }

    /**
     * Going back is allowed only when the custom panel's okToGoPrevious agrees.
     */
    public boolean d() {
        return this.customPanel.okToGoPrevious();
    }

    public String getTitleProxy() {
        String title = this.customPanel.getTitle();
        // A null title from the custom panel falls back to the base class title.
        return title != null ? title : super.getTitleProxy();
    }
}
