package com.apple.mrj;

/**
 * Stand-in for the Mac OS Runtime for Java's four-character file type or creator code (a host
 * library of classic Mac OS, not available here).
 */
public class MRJOSType
{
    private final String code;

    public MRJOSType(String code)
    {
        this.code = code;
    }

    public String toString()
    {
        return this.code;
    }
}
