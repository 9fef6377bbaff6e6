package com.zerog.ia.installer.util.magicfolders;

/**
 * Magic folder 158, where the install puts shortcuts, links and aliases: by default the programs
 * menu (Windows), the desktop (Mac OS) or the home folder (Unix, Mac OS X).
 */
public class ShortcutsMF extends CustomizableMF
{
    ShortcutsMF() {
        // The four ids are folders registered in MagicFolder: 997 the Programs Menu, 998 the
        // Desktop and 999 the User Home.
        super(158, "Shortcuts Folder", 997, 999, 998, 999);
    }
}
