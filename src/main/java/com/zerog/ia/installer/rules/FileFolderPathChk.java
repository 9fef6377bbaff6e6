/*
 * A rule that checks a path, after variable substitution, against up to three optional tests, each
 * comparing the file's state with an expected value. The tests run in order: existence, then file
 * or folder, then read and write. A failed test returns false at once, and a missing path skips
 * the later tests.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;

import unnamed.RuleRegistry;

/**
 * Checks a path on the target system, variables substituted: each enabled check must hold —
 * whether it exists, whether it is a file or a folder, whether it can be read and written.
 */
public class FileFolderPathChk extends Rule
{
    private String path = "";
    /**
     * By default only the existence check is on, and it expects the path to exist.
     */
    private boolean checkExists = true;
    private boolean exists = true;
    private boolean checkIsFileFolder;
    private boolean isFile = true;
    private boolean checkReadWrite;
    private boolean isReadable = true;
    private boolean isWriteable = true;

    static {
        RuleRegistry.register(FileFolderPathChk.class, "Check File/Folder Attributes", null);
    }

    public static String[] getSerializableProperties() {
        return new String[] { "path", "checkExists", "exists", "checkIsFileFolder", "isFile", "checkReadWrite",
            "isReadable", "isWriteable" };
    }

    public String getVisualNameSelf() {
        return "Check File/Folder Attributes";
    }

    public boolean evaluate() {
        // Substitution happens on each evaluation, so a path such as "$USER_INSTALL_DIR$/data"
        // resolves to the current value.
        File file = new File(VariableManager.getInstance().substitute(this.path));
        if (this.checkExists && file.exists() != this.exists) {
            return false;
        }
        // A missing path that got past the existence check passes without the other tests. For
        // example, with checkExists on, exists false and no file, the result is true.
        if (!file.exists()) {
            return true;
        }
        // When isFile is false, the path must not be a plain file; any existing path that is not a
        // file passes.
        if (this.checkIsFileFolder && file.isFile() != this.isFile) {
            return false;
        }
        // Readability and writability must both match their expected values; either one differing
        // fails the rule.
        if (this.checkReadWrite && (file.canRead() != this.isReadable || file.canWrite() != this.isWriteable)) {
            return false;
        }
        return true;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getCheckExists() {
        return this.checkExists;
    }

    public void setCheckExists(boolean checkExists) {
        this.checkExists = checkExists;
    }

    public boolean getExists() {
        return this.exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean getCheckIsFileFolder() {
        return this.checkIsFileFolder;
    }

    public void setCheckIsFileFolder(boolean checkIsFileFolder) {
        this.checkIsFileFolder = checkIsFileFolder;
    }

    public boolean getIsFile() {
        return this.isFile;
    }

    public void setIsFile(boolean isFile) {
        this.isFile = isFile;
    }

    public boolean getCheckReadWrite() {
        return this.checkReadWrite;
    }

    public void setCheckReadWrite(boolean checkReadWrite) {
        this.checkReadWrite = checkReadWrite;
    }

    public boolean getIsReadable() {
        return this.isReadable;
    }

    public void setIsReadable(boolean isReadable) {
        this.isReadable = isReadable;
    }

    public boolean getIsWriteable() {
        return this.isWriteable;
    }

    public void setIsWriteable(boolean isWriteable) {
        this.isWriteable = isWriteable;
    }
}
