package com.zerog.ia.designer.customizers;

import java.beans.PropertyChangeEvent;

/**
 * The card shown when no action (or one without a dashboard) is selected: it edits nothing.
 */
public class ANone extends ActionDashboard {
    public ANone() {
        super("No Action");
    }

    /**
     * Any object, null included, is ignored; the card has no fields.
     */
    public void setObject(Object o) {
    }

    public void propertyChange(PropertyChangeEvent pce) {
    }
}
