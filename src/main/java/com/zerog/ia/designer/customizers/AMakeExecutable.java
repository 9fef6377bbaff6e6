/*
 * Dashboard that hosts a single AExecutableGeneral panel filling the whole content area, and hands
 * loading from the bean to that panel's updateFields.
 */
package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerFonts;
import unnamed.DesignerStyle;

/** A dashboard for ExecutableGeneral */

public class AMakeExecutable extends ActionDashboard {
    /**
     * Starts as null; the listener methods only delegate when it is non-null.
     */
    public PropertyChangeSupport changeSupport = null;
    public AExecutableGeneral executableGeneralPanel;
   

    public AMakeExecutable() {
        super("Create LaunchAnywhere for Java Application");
		setFont(DesignerFonts.defaultFont);
        // The child panel receives this dashboard as its constructor argument. Its BOTH fill and
        // weights of 1.0 let it take the full content area.
        executableGeneralPanel = new AExecutableGeneral(this);
        this.contentPanel.addComponent(executableGeneralPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        
        // Applied after the child panel is added, so the styling reaches it.
        DesignerStyle.apply(this.contentPanel);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null)
            this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null)
            this.changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Loading is passed entirely to the child panel.
     */
    public void loadFromBean() {
        executableGeneralPanel.updateFields();
    }

    public void propertyChange(PropertyChangeEvent event) {
    }
}
