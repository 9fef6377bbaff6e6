package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * A step of the install wizard where the user chooses a folder: the path of the magic folder
 * that the step sets.
 */
public abstract class AbstractFileChooser extends InstallPanelAction
{
    /**
     * The magic folder whose path the user chooses.
     */
    public abstract MagicFolder getMagicFolder();
}
