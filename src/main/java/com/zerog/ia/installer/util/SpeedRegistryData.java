package com.zerog.ia.installer.util;

import unnamed.KeyedRecord;

/**
 * One value of a registry key that a speed registry action writes: the key, then the columns
 * value name, type and data.
 */
public class SpeedRegistryData implements KeyedRecord
{
    private String key = "";
    /**
     * Always three columns: 0 is the value name, 1 the type, 2 the data. getNumberFields and
     * LABELS follow this length. An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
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

    // ---- as a row of the table editor: the key, then the three columns ----

    private static final String[] LABELS = { "Value Name", "Data Type", "Data" };

    public String getKeyLabel()
    {
        return "Registry Key";
    }

    public int getNumberFields()
    {
        return this.columns.length;
    }

    public String getFieldValue(int field)
    {
        return this.getColumnValue(field);
    }

    public void setFieldValue(int field, String value)
    {
        this.setColumnValue(field, value);
    }

    public String getFieldLabel(int field)
    {
        return LABELS[field];
    }

    /** Every column is plain text. */
    public Object getFieldEditor(int field)
    {
        return null;
    }

    /**
     * Returns the same string as getKey.
     */
    public String getKeyPath()
    {
        return this.key;
    }

    // the columns as bean properties, so the project file keeps them with the key

    public String getValueName()
    {
        // The named accessors and the column accessors share one array. An edit through either is
        // seen by both.
        return this.columns[0];
    }

    public void setValueName(String valueName)
    {
        this.columns[0] = valueName;
    }

    public String getDataType()
    {
        return this.columns[1];
    }

    public void setDataType(String dataType)
    {
        this.columns[1] = dataType;
    }

    public String getData()
    {
        return this.columns[2];
    }

    public void setData(String data)
    {
        this.columns[2] = data;
    }
}
