/*
 * Holds a title and a prompt for each of three platforms (Mac, Unix, Windows) for the
 * shortcut-folder step, and names the folder that step edits. The chooser panel reads that
 * folder's path through getMagicFolder to fill its field, and on Next casts the folder to
 * CustomizableMF and sets the typed path on it.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.ActionRegistry;

/**
 * The step where the user chooses the shortcut folder (magic folder 158), with a title and a
 * prompt for each platform's word for a shortcut.
 */
public class ShortcutLocAction extends AbstractFileChooser
{
    /**
     * Each pair is independent; the title set in the constructor matches only the Windows default.
     */
    private String macTitle = "Choose Alias Folder";
    private String macPrompt = "Where would you like to create product aliases?";
    private String unixTitle = "Choose Link Folder";
    private String unixPrompt = "Where would you like to create links?";
    private String winTitle = "Choose Shortcut Folder";
    private String winPrompt = "Where would you like to create product icons?";

    static {
        ActionRegistry.register(ShortcutLocAction.class, "Panel: Choose Shortcut Folder", "com/zerog/ia/installer/images/actions/ShortcutLocAction.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "macTitle", "macPrompt", "unixTitle", "unixPrompt", "winTitle", "winPrompt" };
    }

    public ShortcutLocAction() {
        this.setTitle("Choose Shortcut Folder");
    }

    public String getMacTitle() {
        return this.macTitle;
    }

    public void setMacTitle(String macTitle) {
        this.macTitle = macTitle;
    }

    public String getMacPrompt() {
        return this.macPrompt;
    }

    public void setMacPrompt(String macPrompt) {
        this.macPrompt = macPrompt;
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

    public String getWinTitle() {
        return this.winTitle;
    }

    public void setWinTitle(String winTitle) {
        this.winTitle = winTitle;
    }

    public String getWinPrompt() {
        return this.winPrompt;
    }

    public void setWinPrompt(String winPrompt) {
        this.winPrompt = winPrompt;
    }

    /**
     * Asks MagicFolder.get for folder 158 on each call, so the panel's read in preparePanel and
     * its write in validateInput both go through it. The folder returned must be a CustomizableMF,
     * or that write throws a ClassCastException.
     */
    public MagicFolder getMagicFolder() {
        return MagicFolder.get(158);
    }
}
