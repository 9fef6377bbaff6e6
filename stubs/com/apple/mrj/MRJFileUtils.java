package com.apple.mrj;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the Mac OS Runtime for Java's file utilities (a host library of classic Mac OS,
 * not available here). Off classic Mac OS files carry no default type or creator, so setting them
 * does nothing, and the system folders it finds do not exist, so findFolder throws.
 */
public class MRJFileUtils
{
    public static final MRJOSType kDesktopFolderType = new MRJOSType("desk");

    /**
     * Does nothing in this stub, unlike the real class, which sets the type given to files created
     * afterwards.
     */
    public static void setDefaultFileType(MRJOSType type)
    {
    }

    public static void setDefaultFileCreator(MRJOSType creator)
    {
    }

    public static File findFolder(MRJOSType folderType) throws FileNotFoundException
    {
        // Always throws here, where the real class returns the folder.
        throw new FileNotFoundException("No Mac OS folder " + folderType + " on this system");
    }
}
