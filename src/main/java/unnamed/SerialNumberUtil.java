package unnamed;

/**
 * The serial number as the registration reads it (ZeroGFeatureEnabler under this name).
 */
public class SerialNumberUtil extends ZeroGFeatureEnabler
{
    /**
     * The serial as typed, without spaces and dashes, in capitals; a blank one is not a serial.
     */
    public static String decodeSerial(String serial) throws RegistrationException
    {
        // For example, "ab-12 cd" becomes "AB12CD". A null serial counts as blank and is refused.
        String decoded = (serial == null) ? "" : serial.replaceAll("[\\s-]", "").toUpperCase();
        if (decoded.length() == 0) {
            throw new RegistrationException("No serial number");
        }
        return decoded;
    }

    /**
     * What the registration server knows of the serial: 2 would be an error there. No server is
     * asked, so 0.
     */
    public static int getSerialStatus()
    {
        // A constant, so callers never get the server error status 2.
        return 0;
    }
}
