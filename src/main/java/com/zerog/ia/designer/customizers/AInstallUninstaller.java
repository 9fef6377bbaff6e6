/*
 * Builds the designer panel for a create-uninstaller action by embedding a single
 * AExecutableGeneral panel that fills the whole content area. Loading values is handed entirely to
 * that embedded panel.
 */
package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerFonts;
import unnamed.PanelUtil;

public class AInstallUninstaller extends ActionDashboard {

    private PropertyChangeSupport changeSupport = null;

    private AExecutableGeneral generalPanel;

    public AInstallUninstaller() {
        super("Create Uninstaller");
        setFont(DesignerFonts.DEFAULT_FONT);

        // The embedded panel receives this dashboard and is the only child, stretched both ways
        // with full weight.
        generalPanel = new AExecutableGeneral(this);
        contentPanel.addWithConstraints(generalPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        PanelUtil.finishPanel(contentPanel);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * Refreshing the embedded panel's fields is the whole load step.
     */
    public void loadValues() {
        generalPanel.updateFields();
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }
}
