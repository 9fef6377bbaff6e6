package unnamed;

/**
 * A reorder of a linked input stream was refused.
 */
public class ZeroGReorderException extends Exception
{
    /**
     * A checked exception, so callers of a reorder must catch or declare it.
     */
    public ZeroGReorderException(String message)
    {
        super(message);
    }
}
