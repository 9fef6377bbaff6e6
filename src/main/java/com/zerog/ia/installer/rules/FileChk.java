/*
 * A rule attached to a FileAction that checks whether the action's destination file exists, and
 * compares the result with trueIfFileExistsOnTarget. isCompatibleWith restricts the rule to
 * FileAction containers, and evaluate depends on that when it casts.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

import java.io.File;

import unnamed.RuleRegistry;

/**
 * True when the file that the holding action installs already exists on the target system, or,
 * when trueIfFileExistsOnTarget is false, when it does not.
 */
public class FileChk extends Rule
{
    private boolean trueIfFileExistsOnTarget = true;

    static {
        RuleRegistry.register(FileChk.class, "Check if File Exists on Target", null);
    }

    public static String[] getSerializableProperties() {
        return new String[] { "trueIfFileExistsOnTarget" };
    }

    /**
     * evaluate casts its container to FileAction, so this check keeps the rule off other kinds of
     * piece.
     */
    public static boolean isCompatibleWith(InstallPiece piece) {
        return piece instanceof FileAction;
    }

    public String getVisualNameSelf() {
        return "Check if File Exists on Target";
    }

    public boolean getTrueIfFileExistsOnTarget() {
        return this.trueIfFileExistsOnTarget;
    }

    public void setTrueIfFileExistsOnTarget(boolean trueIfFileExistsOnTarget) {
        this.trueIfFileExistsOnTarget = trueIfFileExistsOnTarget;
    }

    public boolean evaluate() {
        FileAction action = (FileAction)this.getContainer();
        File target = new File(action.getDestinationPath(), action.getDestinationName());
        // An existing file with the flag set to false gives false. A missing file with the flag
        // set to false gives true.
        return target.exists() == this.trueIfFileExistsOnTarget;
    }
}
