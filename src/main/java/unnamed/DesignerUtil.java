package unnamed;

import java.awt.Color;
import java.awt.Component;

/**
 * Helpers of the designer's screens: the window helpers of GuiUtil (getFrame, loadImage...), the
 * panels' background, the last folder of the file dialogs, and setting a bean property.
 */
public class DesignerUtil extends GuiUtil
{
    /**
     * Fixed when the class loads, from CustomizerPanel's colour; the two names below share it.
     */
    public static final Color backgroundColor = CustomizerPanel.backgroundColor;
    public static final Color BACKGROUND_COLOR = backgroundColor;
    public static final Color panelBackground = backgroundColor;

    /** Classic Mac OS (not OS X). */
    public static final boolean isMacOS = Platform.isMacOS;

    /**
     * Static, so every file dialog of this run shares one folder.
     */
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

    /** Centres the window on the screen. */
    public static void center(Component window)
    {
        centerOnScreen(window);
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
        // Whole days, then what is left in hours, minutes, seconds, ms; e.g. 90061001 gives {1, 1,
        // 1, 1, 1}. End before start gives negative parts.
        return new int[] { (int)(elapsed / 86400000L), (int)(elapsed / 3600000L % 24), (int)(elapsed / 60000L % 60),
            (int)(elapsed / 1000L % 60), (int)(elapsed % 1000L) };
    }
}
