package com.zerog.ia.installer.events;

import unnamed.DesignerEvent;

/**
 * A run has ended.
 */
public class EndEvent extends DesignerEvent
{
    public EndEvent(Object source)
    {
        // The source is handed to DesignerEvent as given.
        super(source);
    }
}
