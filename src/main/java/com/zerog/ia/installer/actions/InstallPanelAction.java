package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ImageResourceUser;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.ZipLayer;

import java.io.IOException;
import java.util.Hashtable;

import unnamed.ActionRegistry;
import unnamed.SystemInfo;

/**
 * A step of the install wizard: a panel with a title and a prompt, an image (option 1 the
 * default, 2 the image given by path and name) and a label in the list of steps (option 2 uses
 * the label at the index). This class itself is the panel written as custom code: the class
 * named by installPanelClassName in the code archive given by resourcePath and resourceName.
 */
public class InstallPanelAction extends Action implements ImageResourceUser, ResourceUser
{
    /** The number of step labels, set when the labels are numbered. */
    public int labelCount;

    private String referenceName = "";
    private String title = "";
    private String stepPrompt = "";
    /**
     * 1 is the default image. 2 uses imagePath and imageName.
     */
    private int imageOption = 1;
    private String imagePath = "";
    private String imageName = "";
    /**
     * 2 uses the label at labelIndex.
     */
    private int labelOption = 1;
    private int labelIndex;
    private String resourcePath = "";
    private String resourceName = "";
    private String installPanelClassName = "";

    static {
        ActionRegistry.register(InstallPanelAction.class, "Panel: Custom Code", "com/zerog/ia/installer/images/actions/InstallPanelAction.gif");
    }

    public static String[] getSerializableProperties() {
        // Subclasses list only the properties they add. For example, LicenseAgrAction lists
        // agreeWithLicenseByDefault alone.
        return new String[] { "referenceName", "title", "stepPrompt", "imageOption", "imagePath", "imageName", "labelOption", "labelIndex", "resourcePath", "resourceName", "installPanelClassName" };
    }

    public String getReferenceName() {
        return this.referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStepPrompt() {
        return this.stepPrompt;
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }

    public int getImageOption() {
        return this.imageOption;
    }

    public void setImageOption(int imageOption) {
        this.imageOption = imageOption;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return this.imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getLabelOption() {
        return this.labelOption;
    }

    public void setLabelOption(int labelOption) {
        this.labelOption = labelOption;
    }

    public int getLabelIndex() {
        return this.labelIndex;
    }

    public void setLabelIndex(int labelIndex) {
        this.labelIndex = labelIndex;
    }

    public String getResourcePath() {
        return this.resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getInstallPanelClassName() {
        return this.installPanelClassName;
    }

    public void setInstallPanelClassName(String installPanelClassName) {
        this.installPanelClassName = installPanelClassName;
    }

    /**
     * The code archive of a custom panel is a .jar or .zip file.
     */
    public boolean acceptsResourceName(String name) {
        // The match ignores case, so "Panel.JAR" is accepted. A null name throws.
        String lower = name.toLowerCase();
        return lower.endsWith(".jar") || lower.endsWith(".zip");
    }

    /**
     * Packs the panel's own image and its resource (the code archive of a custom panel, the text
     * of a license) under the entry SystemInfo.toArchiveEntry gives; a failure is printed and the
     * build goes on.
     */
    public void zipTo(ZipLayer zipLayer, Hashtable platforms) {
        try {
            DesignerUtil.installPanelActionZipTo(this, this.getInstaller(), zipLayer, platforms);
            // An empty or null resource name packs no resource. The image is still packed by the
            // call above.
            if (this.resourceName != null && this.resourceName.length() != 0) {
                // The file is read from the resolved path, but the archive entry is named from the
                // unresolved path and name.
                zipLayer.addResource(ZGPathManager.getInstance().resolve(this.resourcePath), "resourcePath", this.resourceName, "resourceName", this, 0, SystemInfo.toArchiveEntry(this.resourcePath, this.resourceName));
            }
        }
        catch (IOException e) {
            // Only IOException is caught here. Other exceptions from the packing reach the caller.
            e.printStackTrace();
        }
    }
}
