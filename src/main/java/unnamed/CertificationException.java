package unnamed;

/**
 * A certified script could not be written, started or confirmed.
 */
public class CertificationException extends Exception
{
    /**
     * Only a message is carried; no cause is chained.
     */
    public CertificationException(String message)
    {
        super(message);
    }
}
