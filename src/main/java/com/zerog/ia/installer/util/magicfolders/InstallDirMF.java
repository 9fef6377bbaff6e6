package com.zerog.ia.installer.util.magicfolders;

/**
 * Magic folder 155, the folder the user installs the product into: by default the programs
 * folder (Windows, Mac) or the home folder (Unix), and the path the project gives below it.
 */
public class InstallDirMF extends CustomizableMF
{
    /**
     * The four ids are folders registered in MagicFolder: 996 the Programs Folder and 999 the User
     * Home.
     */
    InstallDirMF() {
        super(155, "User Install Folder", 996, 999, 996, 996);
    }
}
