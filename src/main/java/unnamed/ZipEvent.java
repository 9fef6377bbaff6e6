package unnamed;

/**
 * A piece is being packed into an installer archive.
 */
public class ZipEvent extends DesignerEvent
{
    public ZipEvent(Object source)
    {
        // The source goes to DesignerEvent unchanged; the event holds no other data.
        super(source);
    }
}
