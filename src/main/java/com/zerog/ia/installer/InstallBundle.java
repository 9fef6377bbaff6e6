/*
 * Describes an install component: a named piece with a description and a short label. It wraps the
 * inherited zip step in ZipStartEvent and ZipEndEvent notifications. Image-related setters are
 * accepted but ignored.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.ZipLayer;

import java.util.Hashtable;

import unnamed.ClassIconRegistry;
import unnamed.ZipStartEvent;
import unnamed.ZipEndEvent;

public class InstallBundle extends InstallPiece implements ShortName
{
    public static final String V_APPLICATION = "application";
    public static final String V_HELP = "help";
    /**
     * Public. When null or empty, getShortName derives the label from the visual name.
     */
    public String shortName;
    public String bundleName;
    
    static {
        // Registers the designer icon and label.
        ClassIconRegistry.register(InstallBundle.class, "Component", "com/zerog/ia/designer/images/bundlesIcon.gif");
    }
    
    /**
     * Lists the properties saved for this class. getExternalizedProperties lists the same ones
     * except shortName.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "bundleName", "description", "shortName" };
    }
    
    public InstallBundle() {
        this.setBundleName("Untitled");
        this.setDescription("Enter Component description here.");
    }
    
    public String getBundleName() {
        return this.bundleName;
    }
    
    public void setBundleName(final String bundleName) {
        this.bundleName = bundleName;
    }
    
    /**
     * Prints a warning and dumps the stack trace, but still stores the name as bundleName.
     */
    public void setVisualName(final String s) {
        System.err.println("DEPRECATED, shouldn't be called");
        Thread.dumpStack();
        this.setBundleName(s);
    }
    
    public String getVisualNameSelf() {
        return this.bundleName;
    }
    
    public void zipTo(final ZipLayer zipLayer, final Hashtable hashtable) {
        this.processEvent(new ZipStartEvent(this));
        // An Exception from the inherited zip step is printed and swallowed, so ZipEndEvent is
        // still sent.
        try {
            super.zipTo(zipLayer, hashtable);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.processEvent(new ZipEndEvent(this));
    }
    
    public long resetAndGetSize() {
        this.resetSizeRead();
        return super.getSize();
    }
    
    public void setShortName(final String shortName) {
        this.shortName = shortName;
    }
    
    /**
     * Without an explicit short name, it returns the first 7 characters of the visual name:
     * "Documentation" becomes "Documen". An explicit short name is returned as is, with no
     * variable substitution.
     */
    public String getShortName() {
        final String visualName = this.getVisualName();
        if (this.shortName == null || this.shortName.length() == 0) {
            if (visualName.length() > 7) {
                return visualName.substring(0, 7);
            }
            return visualName;
        }
        else {
            return this.shortName;
        }
    }
    
    /**
     * These image setters do nothing, so image settings are never stored for a component.
     */
    public void setDescriptionIsImage(final boolean b) {
    }
    
    public void setDescriptionIsText(final boolean b) {
    }
    
    public void setImageAbsolute(final boolean b) {
    }
    
    public void setImagePath(final String s) {
    }
    
    public void setImageName(final String s) {
    }
    
    public String[] getExternalizedProperties() {
        return new String[] { "bundleName", "description" };
    }
    
    public void setVariant(final String variant) {
        this.variant = variant;
    }
}
