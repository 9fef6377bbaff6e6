package unnamed;

/**
 * Helpers of the designer's screens.
 */
public class DesignerUtil
{
    /** Classic Mac OS (not OS X). */
    public static final boolean isMacOS = Platform.isMacOS;

    /**
     * The time from start to end, in milliseconds, as days, hours, minutes, seconds and
     * milliseconds.
     */
    public static int[] elapsedTimeParts(long start, long end)
    {
        long elapsed = end - start;
        return new int[] { (int)(elapsed / 86400000L), (int)(elapsed / 3600000L % 24), (int)(elapsed / 60000L % 60),
            (int)(elapsed / 1000L % 60), (int)(elapsed % 1000L) };
    }
}
