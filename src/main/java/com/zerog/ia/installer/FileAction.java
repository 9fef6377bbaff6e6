package com.zerog.ia.installer;

import java.io.File;
import java.util.Vector;

import unnamed.TargetEvent;
import unnamed.TargetListener;

/**
 * An action that puts something at a destination on the target system. The destination path is
 * the path of the visual parent folder, so a piece's place in the visual tree is where it is
 * installed.
 */
public class FileAction extends Action
{
    public static final String sep = File.separator;

    private String destinationName = "";
    private transient Vector targetListeners = new Vector();

    public static String[] getSerializableProperties() {
        return new String[] { "destinationName" };
    }

    public String getDestinationName() {
        return this.destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    /**
     * The folder the piece goes into, ending with a separator; empty outside a folder.
     */
    public String getDestinationPath() {
        InstallPiece parent = this.getVisualParent();
        if (parent instanceof FileAction) {
            FileAction folder = (FileAction)parent;
            String name = folder.getDestinationName();
            return folder.getDestinationPath() + ((name == null || name.length() == 0) ? "" : name + sep);
        }
        return "";
    }

    public void addTargetListener(TargetListener listener) {
        if (!this.targetListeners.contains(listener)) {
            this.targetListeners.addElement(listener);
        }
    }

    public void removeTargetListener(TargetListener listener) {
        this.targetListeners.removeElement(listener);
    }

    /**
     * A piece removed from the project is no longer a target: its listeners are told.
     */
    public void removeFromTrees() {
        super.removeFromTrees();
        Vector listeners = (Vector)this.targetListeners.clone();
        for (int i = 0; i < listeners.size(); i++) {
            ((TargetListener)listeners.elementAt(i)).targetChanged(new TargetEvent(this));
        }
    }
}
