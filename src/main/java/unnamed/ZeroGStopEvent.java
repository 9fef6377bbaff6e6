package unnamed;

/**
 * Event given to ZeroGStartStopListener.handleStop. The object is passed on to DesignerEvent.
 */
public class ZeroGStopEvent extends DesignerEvent
{

    public ZeroGStopEvent(Object object)
    {
        super(object);
    }
}
