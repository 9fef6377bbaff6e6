package unnamed;

/**
 * A repair run repairs one resource.
 */
public class ZeroGResourceRepairEvent extends DesignerEvent
{
    public ZeroGResourceRepairEvent(Object source)
    {
        // The source goes to DesignerEvent unchanged; this event carries no other data.
        super(source);
    }
}
