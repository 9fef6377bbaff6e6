package unnamed;

/**
 * Helpers of the designer's screens.
 */
public class DesignerUtil
{
    /** Classic Mac OS (not OS X). */
    public static final boolean isMacOS = Platform.isMacOS;

    private static String lastDirectory = null;

    /** The folder the last file dialog chose from, where the next one opens; null at first. */
    public static String getLastDirectory()
    {
        return lastDirectory;
    }

    public static void setLastDirectory(String directory)
    {
        lastDirectory = directory;
    }

    /** CustomizerPanel.setProperty: sets the bean's property and reports it to its project. */
    public static void setProperty(Object bean, String property, Object oldValue, Object newValue)
    {
        CustomizerPanel.setProperty(bean, property, oldValue, newValue);
    }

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
