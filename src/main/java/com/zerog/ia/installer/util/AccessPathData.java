package com.zerog.ia.installer.util;

import unnamed.KeyedRecord;

/**
 * One row of the Access Paths table: the access path's name (the key) and its folder (the one
 * field).
 */
public class AccessPathData implements KeyedRecord
{
    private String name;
    private String path;

    /**
     * A new row with an empty name and an empty path.
     */
    public AccessPathData() {
        this("", "");
    }

    public AccessPathData(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getKey() {
        return this.name;
    }

    public void setKey(String name) {
        this.name = name;
    }

    public String getKeyLabel() {
        return "Name";
    }

    public int getNumberFields() {
        return 1;
    }

    /**
     * There is only one field, so the index is ignored and every number gives the Path column.
     */
    public String getFieldLabel(int field) {
        return "Path";
    }

    public String getFieldValue(int field) {
        return this.path;
    }

    /**
     * The index is ignored; any number sets the path.
     */
    public void setFieldValue(int field, String path) {
        this.path = path;
    }

    public String getValue(int field) {
        return getFieldValue(field);
    }

    /**
     * No editor of its own: the table's default text editor is used.
     */
    public Object getFieldEditor(int field) {
        return null;
    }
}
