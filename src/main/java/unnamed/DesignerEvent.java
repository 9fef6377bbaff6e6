/*
 * Another event type that holds only its source and adds no fields.
 */
package unnamed;

import java.util.EventObject;

public class DesignerEvent extends EventObject
{
    public DesignerEvent(Object source)
    {
        super(source);
    }
}
