package unnamed;

/**
 * Event given to ZeroGStartStopListener.handleStart. The object is passed on to ZeroGBaseEvent.
 */
public class ZeroGStartEvent extends ZeroGBaseEvent
{

    public ZeroGStartEvent(Object object)
    {
        super(object);
    }
}
