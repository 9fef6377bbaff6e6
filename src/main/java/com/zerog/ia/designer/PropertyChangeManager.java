package com.zerog.ia.designer;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Receives every property change made to a project in the designer: the changed piece's project
 * becomes dirty, and the change goes on to the listeners (the screens that show the project).
 */
public class PropertyChangeManager implements PropertyChangeListener
{
    private Vector listeners = new Vector();

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // A listener already present (by equals) is not added twice.
        if (!this.listeners.contains(listener)) {
            this.listeners.addElement(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.listeners.removeElement(listener);
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Changes from other sources are still passed on, without marking anything dirty.
        if (event.getSource() instanceof InstallPiece) {
            Installer project = ((InstallPiece)event.getSource()).getInstaller();
            if (project != null) {
                // Marked dirty before the listeners run, so they see the project as dirty.
                project.setSaveDirty(true);
            }
        }
        // A copy, so listeners may add or remove themselves during the dispatch.
        Vector current = (Vector)this.listeners.clone();
        for (int i = 0; i < current.size(); i++) {
            ((PropertyChangeListener)current.elementAt(i)).propertyChange(event);
        }
    }
}
