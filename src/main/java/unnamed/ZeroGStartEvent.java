package unnamed;

/**
 * Event given to ZeroGStartStopListener.handleStart. The object is passed on to DesignerEvent.
 */
public class ZeroGStartEvent extends DesignerEvent
{

    public ZeroGStartEvent(Object object)
    {
        super(object);
    }
}
