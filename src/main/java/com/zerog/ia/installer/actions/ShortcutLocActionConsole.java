/*
 * Holds the title and prompt for the console step that picks the link folder, each through its own
 * get/set pair.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The console step where the user chooses the folder for links.
 */
public class ShortcutLocActionConsole extends InstallConsoleAction
{
    /**
     * These have the same defaults as the Unix pair in ShortcutLocAction but are separate fields,
     * so editing one action leaves the other unchanged.
     */
    private String unixTitle = "Choose Link Folder";
    private String unixPrompt = "Where would you like to create links?";

    static {
        ActionRegistry.register(ShortcutLocActionConsole.class, "Console: Choose Link Folder", "com/zerog/ia/installer/images/actions/ShortcutLocActionConsole.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "unixTitle", "unixPrompt" };
    }

    /**
     * Gives the inherited title the same text as unixTitle's default.
     */
    public ShortcutLocActionConsole() {
        this.setTitle("Choose Link Folder");
    }

    public String getUnixTitle() {
        return this.unixTitle;
    }

    public void setUnixTitle(String unixTitle) {
        this.unixTitle = unixTitle;
    }

    public String getUnixPrompt() {
        return this.unixPrompt;
    }

    public void setUnixPrompt(String unixPrompt) {
        this.unixPrompt = unixPrompt;
    }
}
