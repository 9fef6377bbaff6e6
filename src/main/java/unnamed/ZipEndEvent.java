package unnamed;

/**
 * A piece has been packed into an installer archive.
 */
public class ZipEndEvent extends DesignerEvent
{
    public ZipEndEvent(Object source)
    {
        // The source goes to DesignerEvent unchanged; the event holds no other data.
        super(source);
    }
}
