package unnamed;

/**
 * Event given to ZeroGStartStopListener.handleStop. The object is passed on to ZeroGBaseEvent.
 */
public class ZeroGStopEvent extends ZeroGBaseEvent
{

    public ZeroGStopEvent(Object object)
    {
        super(object);
    }
}
