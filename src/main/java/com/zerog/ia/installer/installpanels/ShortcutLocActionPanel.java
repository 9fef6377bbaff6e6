package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.ShortcutLocAction;

import unnamed.ZeroGSystem;

/**
 * The Choose Shortcut Folder panel: the folder of magic folder 158, titled and prompted in the
 * words of this platform (shortcuts, aliases or links).
 */
public class ShortcutLocActionPanel extends AbstractFileChooserPanel
{
    public ShortcutLocActionPanel(InstallPanelAction action) {
        super(action);
    }

    public String getPrompt() {
        ShortcutLocAction action = (ShortcutLocAction)this.action;
        // Windows is tested before Mac, and any other system gets the Unix prompt.
        return substitute(ZeroGSystem.isWindows ? action.getWinPrompt() : ZeroGSystem.isMac ? action.getMacPrompt() : action.getUnixPrompt());
    }

    public String getTitleProxy() {
        ShortcutLocAction action = (ShortcutLocAction)this.action;
        // Chosen in the same order as the prompt, so the title and the prompt always agree on the
        // platform.
        return substitute(ZeroGSystem.isWindows ? action.getWinTitle() : ZeroGSystem.isMac ? action.getMacTitle() : action.getUnixTitle());
    }
}
