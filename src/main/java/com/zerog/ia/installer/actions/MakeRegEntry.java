/*
 * Holds the settings of one registry-value action as plain fields with get/set pairs, and builds
 * the name shown for it from them. getVisualNameSelf prefers the user's label and falls back to
 * the key and value name joined by a backslash.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

import unnamed.ActionRegistry;

/**
 * Sets a value in the Windows registry. The data type is 0 string, 1 DWORD, 2 binary; the
 * uninstall option is 0 roll back to the former value, 1 remove if unchanged, 2 always remove,
 * 3 keep.
 */
public class MakeRegEntry extends FileAction
{
    private String userLabel = "";
    private String key = "";
    private String valueName = "";
    private String value = "";
    /**
     * Both codes are left at the Java default 0, so a new entry is a string value that rolls back
     * to its former value on uninstall.
     */
    private int dataType;
    private int uninstallOptions;

    static {
        ActionRegistry.register(MakeRegEntry.class, "Set Windows Registry Value", "com/zerog/ia/installer/images/actions/MakeRegEntry.gif");
    }

    /**
     * Each name matches a field that has a get/set pair in this class, listed in declaration
     * order.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "userLabel", "key", "valueName", "value", "dataType", "uninstallOptions" };
    }

    public String getUserLabel() {
        return this.userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValueName() {
        return this.valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDataType() {
        return this.dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getUninstallOptions() {
        return this.uninstallOptions;
    }

    public void setUninstallOptions(int uninstallOptions) {
        this.uninstallOptions = uninstallOptions;
    }

    /**
     * A null or all-blank label falls back to the path: with label "  ", key
     * "HKEY_CURRENT_USER\Software\App" and value name "Home" the result is "Set Windows Registry
     * Value: HKEY_CURRENT_USER\Software\App\Home".
     */
    public String getVisualNameSelf() {
        String label = this.userLabel;
        return "Set Windows Registry Value: " + ((label == null || label.trim().length() == 0) ? this.key + "\\" + this.valueName : label);
    }
}
