package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;

/**
 * One property of a launcher's LAX file: a key, its value and a description.
 */
public class LAXPropertyData
{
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

    public LAXPropertyData(String key, String value, String description, Installer installer)
    {
        this.key = key;
        this.value = value;
        this.description = description;
    }
}
