/*
 * A console step with the same seven line flags, defaults, title and prompt as the panel summary,
 * but built on the console action base. The two classes share no fields or code, so a change to
 * the flags of one does not reach the other. getSerializableProperties names exactly these seven
 * flags, each with a getter and a setter built on the same name.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The console step that sums up the install before it starts; each flag prints one line.
 */
public class InstallSummaryConsole extends InstallConsoleAction
{
    /**
     * Every flag starts true, so a new console summary prints each line until a setter turns it
     * off.
     */
    private boolean showProductName = true;
    private boolean showInstallDir = true;
    private boolean showShortcutDir = true;
    private boolean showInstallSets = true;
    private boolean showInstallBundles = true;
    private boolean showJREDir = true;
    private boolean showDiskSpace = true;

    static {
        ActionRegistry.register(InstallSummaryConsole.class, "Console: Pre-Install Summary", "com/zerog/ia/installer/images/actions/InstallSummaryConsole.gif");
    }

    /**
     * Each name here must match its accessor pair; for example, "showDiskSpace" pairs with
     * getShowDiskSpace and setShowDiskSpace.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "showProductName", "showInstallDir", "showShortcutDir", "showInstallSets", "showInstallBundles", "showJREDir", "showDiskSpace" };
    }

    public InstallSummaryConsole() {
        // Only the title and prompt are preset; the flags keep their field defaults.
        this.setTitle("Pre-Installation Summary");
        this.setStepPrompt("Please Review the Following Before Continuing:");
    }

    public boolean getShowProductName() {
        return this.showProductName;
    }

    public void setShowProductName(boolean showProductName) {
        this.showProductName = showProductName;
    }

    public boolean getShowInstallDir() {
        return this.showInstallDir;
    }

    public void setShowInstallDir(boolean showInstallDir) {
        this.showInstallDir = showInstallDir;
    }

    public boolean getShowShortcutDir() {
        return this.showShortcutDir;
    }

    public void setShowShortcutDir(boolean showShortcutDir) {
        this.showShortcutDir = showShortcutDir;
    }

    public boolean getShowInstallSets() {
        return this.showInstallSets;
    }

    public void setShowInstallSets(boolean showInstallSets) {
        this.showInstallSets = showInstallSets;
    }

    public boolean getShowInstallBundles() {
        return this.showInstallBundles;
    }

    public void setShowInstallBundles(boolean showInstallBundles) {
        this.showInstallBundles = showInstallBundles;
    }

    public boolean getShowJREDir() {
        return this.showJREDir;
    }

    public void setShowJREDir(boolean showJREDir) {
        this.showJREDir = showJREDir;
    }

    public boolean getShowDiskSpace() {
        return this.showDiskSpace;
    }

    public void setShowDiskSpace(boolean showDiskSpace) {
        this.showDiskSpace = showDiskSpace;
    }
}
