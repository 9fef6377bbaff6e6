package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;

import unnamed.KeyedRecord;

/**
 * One property of a launcher's LAX file: a key, its value and a description. In the launcher
 * card's properties table the key is the row's key and the value its one field.
 */
public class LAXPropertyData implements KeyedRecord
{
    /**
     * Fields start empty rather than null, so a new row shows blank cells.
     */
    private String key = "";
    private String value = "";
    private String description = "";

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public LAXPropertyData()
    {
    }

    /**
     * The installer argument is not kept.
     */
    public LAXPropertyData(String key, String value, String description, Installer installer)
    {
        this.key = key;
        this.value = value;
        this.description = description;
    }

    public String getKeyLabel() {
        return "Property";
    }

    public int getNumberFields() {
        return 1;
    }

    public String getFieldLabel(int field) {
        return "Value";
    }

    /**
     * There is a single field, so the index is ignored for both reading and writing the value.
     */
    public String getFieldValue(int field) {
        return this.value;
    }

    public void setFieldValue(int field, String value) {
        this.value = value;
    }

    /**
     * No editor of its own: the table's default text editor is used.
     */
    public Object getFieldEditor(int field) {
        return null;
    }
}
