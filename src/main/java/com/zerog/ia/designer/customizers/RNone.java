/*
 * Dashboard used for "No Rule". It ignores any bean and refresh, and keeps at most one property
 * listener in the inherited field, which removal clears whatever listener is passed.
 */
package com.zerog.ia.designer.customizers;

import java.beans.PropertyChangeListener;

public class RNone extends RuleDashboard {
    public RNone() {
        super("No Rule");
    }
    
    public void setObject(final Object o) {
    }
    
    public void refresh() {
    }
    
    public void addPropertyChangeListener(final PropertyChangeListener propertyListener) {
        super.propertyListener = propertyListener;
    }
    
    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        super.propertyListener = null;
    }
}
