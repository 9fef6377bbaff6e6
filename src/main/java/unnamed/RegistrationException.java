package unnamed;

/**
 * A registration that cannot go on.
 */
public class RegistrationException extends Exception
{
    /**
     * Thrown when a registration step cannot go on, for example a blank serial.
     */
    public RegistrationException(String message)
    {
        super(message);
    }
}
