/*
 * An event that carries only its source object and no further data.
 */
package unnamed;

import java.util.EventObject;

public class DesignerChangeEvent extends EventObject
{
    public DesignerChangeEvent(Object source)
    {
        super(source);
    }
}
