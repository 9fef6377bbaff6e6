package com.zerog.ia.installer;

/**
 * A piece that does something at install time: a file action, a panel or a command. Whether a
 * class may be a pre- or post-install action is asked of its static methods.
 */
public class Action extends InstallPiece
{
    /**
     * These are static, so a subclass hides them rather than overriding them; they must be called
     * on the class itself, because a call through an instance uses its declared type.
     */
    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    /**
     * Puts an action that this one installs into the visual tree, right after the given child.
     */
    public void insertVisualInstallable(Action action, InstallPiece after) {
        // The action goes in the position right after the given child.
        this.insertVisualChildAt(action, this.getIndexOfVisualChild(after) + 1);
    }
}
