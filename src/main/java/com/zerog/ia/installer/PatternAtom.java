package com.zerog.ia.installer;

import unnamed.InstallAtom;

/**
 * A file name pattern ("*.class", "docs/**") of a speed folder, to include or to exclude: a table
 * row whose key is the pattern.
 */
public class PatternAtom implements InstallAtom
{
    private String pattern = "";
    /**
     * The matcher reads only the key; whether a row includes or excludes depends on which list it
     * is passed in.
     */
    private String includeExcludeState = "Includes";

    public String getKey()
    {
        return this.pattern;
    }

    public void setKey(String pattern)
    {
        this.pattern = pattern;
    }

    public String getKeyLabel()
    {
        return "Pattern";
    }

    /**
     * The pattern is the only column, so the field methods below ignore their index and return
     * null or do nothing.
     */
    public int getNumberFields()
    {
        return 0;
    }

    public String getFieldValue(int field)
    {
        return null;
    }

    public void setFieldValue(int field, String value)
    {
    }

    public String getFieldLabel(int field)
    {
        return null;
    }

    public Object getFieldEditor(int field)
    {
        return null;
    }

    public String getIncludeExcludeState()
    {
        return this.includeExcludeState;
    }

    public void setIncludeExcludeState(String includeExcludeState)
    {
        this.includeExcludeState = includeExcludeState;
    }
}
