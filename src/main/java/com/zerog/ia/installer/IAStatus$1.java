package com.zerog.ia.installer;

/**
 * One message of an IAStatus: its text, its level and optional details.
 */
public class IAStatus$1
{
    public String message;
    public int level;
    public String details;

    public IAStatus$1(String message, int level, String details)
    {
        this.message = message;
        this.level = level;
        this.details = details;
    }
}
