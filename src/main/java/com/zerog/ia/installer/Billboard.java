/*
 * Holds the archive folder and file name of one install-time image, starting at the built-in
 * image. The progress panel loads the entry these two name, and a project with no billboards uses
 * a fresh instance with these defaults.
 */
package com.zerog.ia.installer;

import unnamed.ClassIconRegistry;

/**
 * An image shown while the files are installed. A billboard that keeps the built-in image is
 * the "(default)" one.
 */
public class Billboard extends InstallPiece implements SimpleImageResourceUser
{
    private static final String DEFAULT_IMAGE_PATH = "com/zerog/ia/installer/images/";
    private static final String DEFAULT_IMAGE_NAME = "billboardImage.gif";

    private String imagePath = DEFAULT_IMAGE_PATH;
    private String imageName = DEFAULT_IMAGE_NAME;

    static {
        ClassIconRegistry.register(Billboard.class, "Billboard", "com/zerog/ia/installer/images/billboard.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "imagePath", "imageName" };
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

    public String getVisualNameSelf() {
        // Both fields must match: a billboard moved to another folder but still named
        // billboardImage.gif shows billboardImage.gif, not (default).
        if (DEFAULT_IMAGE_PATH.equals(this.imagePath) && DEFAULT_IMAGE_NAME.equals(this.imageName)) {
            return "(default)";
        }
        return this.imageName;
    }
}
