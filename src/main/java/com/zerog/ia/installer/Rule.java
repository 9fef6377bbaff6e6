package com.zerog.ia.installer;

import java.util.Hashtable;

/**
 * A condition on the piece that holds it (its container): the piece is installed only when all
 * its rules evaluate true. Each rule class says with isCompatibleWith which pieces it can go on.
 */
public abstract class Rule extends InstallPiece
{
    /**
     * Each subclass hides this with its own static method; this default accepts any piece.
     */
    public static boolean isCompatibleWith(InstallPiece piece) {
        return true;
    }

    public abstract boolean evaluate();

    /**
     * At build time a rule passes for the platforms built; only rules about the platform decide
     * there.
     */
    public boolean evaluateForBuild(Hashtable platforms) {
        return true;
    }

    /**
     * The container is the visual parent, so moving the rule in the tree changes the piece it
     * conditions.
     */
    public InstallPiece getContainer() {
        return this.getVisualParent();
    }

    public void setContainer(InstallPiece container) {
        this.setVisualParent(container);
    }

    public boolean isCopyable() {
        return false;
    }

    /** The rule's own name, as lists of rules show it. */
    public String toString() {
        return this.getVisualNameSelf();
    }
}
