package com.zerog.ia.installer;

/**
 * A piece that uses a file given by a path and a file name, such as a text file or a code
 * archive; the build packs it and the resource check looks for it.
 */
public interface ResourceUser
{
    /**
     * The folder part only; the file name is kept apart in getResourceName.
     */
    public String getResourcePath();

    public void setResourcePath(String resourcePath);

    public String getResourceName();

    public void setResourceName(String resourceName);
}
