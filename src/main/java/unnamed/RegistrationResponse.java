package unnamed;

/**
 * The answers a registration request can get.
 */
public class RegistrationResponse
{
    /**
     * Compare these with equals. A request's response is null until submit runs.
     */
    public static final String NO_CONNECTION = "NO_CONNECTION";
    public static final String SERIAL_IN_USE = "SERIAL_IN_USE";
    public static final String SERIAL_UNRECOGNIZED = "SERIAL_UNRECOGNIZED";
    public static final String SERIAL_INVALID = "SERIAL_INVALID";
}
