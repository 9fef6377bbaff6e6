package unnamed;

/**
 * A piece starts being packed into an installer archive.
 */
public class ZipStartEvent extends DesignerEvent
{
    public ZipStartEvent(Object source)
    {
        // The source goes to DesignerEvent unchanged; the event holds no other data.
        super(source);
    }
}
