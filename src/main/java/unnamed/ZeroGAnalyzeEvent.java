package unnamed;

/**
 * A repair run analyzes what is installed.
 */
public class ZeroGAnalyzeEvent extends DesignerEvent
{
    /**
     * The source goes to DesignerEvent unchanged; nothing else is kept.
     */
    public ZeroGAnalyzeEvent(Object source)
    {
        super(source);
    }
}
