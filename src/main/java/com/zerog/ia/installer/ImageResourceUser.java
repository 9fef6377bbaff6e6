package com.zerog.ia.installer;

/**
 * A piece whose image is either the default one (option 1) or the image given by its path and
 * name (option 2).
 */
public interface ImageResourceUser extends SimpleImageResourceUser
{
    /**
     * 1 uses the default image; 2 uses the one named by the piece's path and name.
     */
    public int getImageOption();

    public void setImageOption(int imageOption);
}
