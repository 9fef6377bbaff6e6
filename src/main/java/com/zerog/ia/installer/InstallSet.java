/*
 * Describes an install set: a named group of pieces with a short label and an image. Its name and
 * short name pass through variable substitution each time they are read. Zipping adds the image
 * resource only when a pre- or post-install ChooseInstallSetAction shows more than components, and
 * then runs the inherited zip step between start and end events. getInstallBundles yields the
 * direct children that are components and pass their rules.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.util.ZipLayer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ClassIconRegistry;
import unnamed.SystemUtil;
import unnamed.BuildLog;
import unnamed.ZipStartEvent;
import unnamed.ZipEndEvent;

public class InstallSet extends InstallPiece implements Cloneable, ShortName, SimpleImageResourceUser
{
    public static final String V_TYPICAL = "typical";
    public static final String V_MINIMAL = "minimal";
    public static final String defaultInstallSetImagePath = "com/zerog/ia/installer/images/";
    public static final String defaultInstallSetImageName = "typicalIcon.png";
    /**
     * The name fields hold raw text, which may contain variables; the getters substitute them.
     */
    private String shortName;
    private String imagePath;
    private String imageName;
    private String installSetName;
    
    static {
        ClassIconRegistry.register(InstallSet.class, "Product Feature", "com/zerog/ia/designer/images/installSetIcon.gif");
    }
    
    public static String[] getSerializableProperties() {
        return new String[] { "imagePath", "description", "imageName", "shortName", "installSetName" };
    }
    
    public InstallSet() {
        this.setInstallSetName("Untitled");
        this.setDescription("Enter InstallSet description here.");
        this.setImagePath("com/zerog/ia/installer/images/");
        this.setImageName("typicalIcon.png");
    }
    
    public String getInstallSetName() {
        // Substitutes on every call, so a variable changed at install time shows up in the name.
        return InstallPiece.variables.substitute(this.installSetName);
    }
    
    public void setInstallSetName(final String installSetName) {
        this.installSetName = installSetName;
    }
    
    public void setVisualName(final String s) {
        System.err.println("DEPRECATED, shouldn't be called");
        Thread.dumpStack();
        this.setInstallSetName(s);
    }
    
    public String getVisualNameSelf() {
        return this.getInstallSetName();
    }
    
    public long resetAndGetSize() {
        this.resetSizeRead();
        return super.getSize();
    }
    
    public void zipTo(final ZipLayer zipLayer, final Hashtable hashtable) {
        this.processEvent(new ZipStartEvent(this));
        boolean b = false;
        final Vector vector = new Vector();
        SystemUtil.appendAll(vector, this.getInstaller().getPreInstallActions());
        SystemUtil.appendAll(vector, this.getInstaller().getPostInstallActions());
        // the image is only needed when a choose-install-set action shows install sets
        if (vector != null) {
            // Stops once a ChooseInstallSetAction with getBundlesOnly false is found. Actions that
            // show components only leave b false, and the scan goes on.
            for (int size = vector.size(), i = 0; !b && i < size; ++i) {
                final InstallPiece installPiece = (InstallPiece)vector.elementAt(i);
                if (installPiece instanceof ChooseInstallSetAction) {
                    b = !((ChooseInstallSetAction)installPiece).getBundlesOnly();
                }
            }
        }
        if (this.imageName != null && b) {
            try {
                // On failure, the error is printed and logged to BuildLog against this set's name,
                // and the zip step still runs.
                zipLayer.addResource(InstallPiece.pathHandler.resolvePath(this.imagePath), "imagePath", this.imageName, "imageName", this, 0, SystemUtil.buildResourcePath(this.imagePath, this.imageName));
            }
            catch (Exception ex) {
                ex.printStackTrace();
                BuildLog.getInstance().logResourceError(this.getVisualNameSelf(), this.imageName, InstallPiece.pathHandler.resolvePath(this.imagePath), ex.getMessage());
            }
        }
        try {
            super.zipTo(zipLayer, hashtable);
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        this.processEvent(new ZipEndEvent(this));
    }
    
    public void setShortName(final String shortName) {
        this.shortName = shortName;
    }
    
    public String getShortName() {
        final String visualName = this.getVisualName();
        if (this.shortName == null || this.shortName.length() == 0) {
            if (visualName.length() > 7) {
                return visualName.substring(0, 7);
            }
            return visualName;
        }
        else {
            // An explicit short name is substituted. The fallback takes the first 7 characters of
            // the visual name.
            return InstallPiece.variables.substitute(this.shortName);
        }
    }
    
    public void setImageAbsolute(final boolean b) {
    }
    
    public void setImagePath(final String imagePath) {
        // Null is replaced by the default folder. The nested call sends that folder through
        // normalizePath as well.
        if (imagePath == null) {
            this.setImagePath("com/zerog/ia/installer/images/");
        }
        else {
            this.imagePath = InstallPiece.pathHandler.normalizePath(imagePath);
        }
    }
    
    public String getImagePath() {
        return this.imagePath;
    }
    
    public void setImageName(final String imageName) {
        // Null is replaced by the name typicalIcon.gif, so imageName is never null after
        // construction.
        if (imageName == null) {
            this.setImageName("typicalIcon.gif");
        }
        else {
            this.imageName = imageName;
        }
    }
    
    public String getImageName() {
        return this.imageName;
    }
    
    /**
     * Returns an enumeration over a new Vector filled at call time. Only children that are
     * InstallBundle instances and whose checkRules returns true are included.
     */
    public Enumeration getInstallBundles() {
        final Vector<InstallPiece> vector = new Vector<InstallPiece>();
        final Enumeration installChildren = this.getInstallChildren();
        if (installChildren != null) {
            while (installChildren.hasMoreElements()) {
                final InstallPiece installPiece = (InstallPiece)installChildren.nextElement();
                if (installPiece instanceof InstallBundle && installPiece.checkRules()) {
                    vector.addElement(installPiece);
                }
            }
        }
        return vector.elements();
    }
    
    public Object clone() {
        // The superclass fills a new InstallSet. The image path, image name and raw installSetName
        // are then copied, so the clone substitutes variables the same way.
        final InstallSet installSet = (InstallSet)super.clone(new InstallSet());
        installSet.imagePath = this.imagePath;
        installSet.imageName = this.imageName;
        installSet.installSetName = this.installSetName;
        return installSet;
    }
    
    /**
     * The properties listed for externalizing are the name, description and image fields;
     * shortName is not among them.
     */
    public String[] getExternalizedProperties() {
        return new String[] { "installSetName", "description", "imagePath", "imageName" };
    }
    
    public void setVariant(final String variant) {
        this.variant = variant;
    }
}
