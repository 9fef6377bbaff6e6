package com.zerog.ia.installer;

/**
 * A piece with a short name for narrow displays.
 */
public interface ShortName
{
    /**
     * Shown where the full name does not fit.
     */
    public String getShortName();

    public void setShortName(String shortName);
}
