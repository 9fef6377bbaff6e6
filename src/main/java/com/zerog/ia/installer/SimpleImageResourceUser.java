package com.zerog.ia.installer;

/**
 * A piece that shows an image given by a path and a file name.
 */
public interface SimpleImageResourceUser
{
    /**
     * The folder of the image; its file name comes from getImageName.
     */
    public String getImagePath();

    public void setImagePath(String imagePath);

    public String getImageName();

    public void setImageName(String imageName);
}
