package com.zerog.ia.installer;

/**
 * One message of an IAStatus: its text, its level and optional details.
 */
public class IAStatusMessage
{
    public String message;
    public int level;
    /**
     * May be null; IAStatus.addMessage always leaves it null.
     */
    public String details;

    public IAStatusMessage(String message, int level, String details)
    {
        this.message = message;
        this.level = level;
        this.details = details;
    }
}
