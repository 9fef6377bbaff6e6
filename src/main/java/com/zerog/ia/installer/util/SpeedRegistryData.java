package com.zerog.ia.installer.util;

/**
 * One value of a registry key that a speed registry action writes: the key, then the columns
 * value name, type and data.
 */
public class SpeedRegistryData
{
    private String key = "";
    private String[] columns = { "", "", "" };

    public String getKey()
    {
        return this.key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getColumnValue(int column)
    {
        return this.columns[column];
    }

    public void setColumnValue(int column, String value)
    {
        this.columns[column] = value;
    }
}
