package unnamed;

/**
 * What system the program runs on, from the os.name property.
 */
public class Platform
{
    public static final String osName = System.getProperty("os.name", "");

    public static final boolean isWindows = osName.startsWith("Windows");
    /** Mac OS X. */
    public static final boolean isMacOSX = osName.startsWith("Mac OS X");
    /** Classic Mac OS. */
    public static final boolean isMacOS = osName.startsWith("Mac") && !isMacOSX;
    public static final boolean isMac = isMacOS || isMacOSX;
    public static final boolean isUnix = !isWindows && !isMacOS;
}
