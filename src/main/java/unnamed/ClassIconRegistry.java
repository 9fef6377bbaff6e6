package unnamed;

import java.util.Hashtable;

/**
 * The display name and icon of each class of piece, registered by the class's static
 * initialiser and read by the screens that list pieces.
 */
public class ClassIconRegistry
{
    private static final Hashtable descriptions = new Hashtable();
    private static final Hashtable iconPaths = new Hashtable();

    public static void register(Class c, String description, String iconPath) {
        // Null values are skipped, so a later call cannot erase an earlier registration.
        if (description != null) {
            descriptions.put(c, description);
        }
        if (iconPath != null) {
            iconPaths.put(c, iconPath);
        }
    }

    /**
     * The registered name, or null; the class is loaded first so that its registration has run.
     */
    public static String getDescription(Class c) {
        // c must not be null, because load calls c.getName().
        load(c);
        return (String)descriptions.get(c);
    }

    public static String getIconPath(Class c) {
        load(c);
        return (String)iconPaths.get(c);
    }

    private static void load(Class c) {
        try {
            // Initialising the class runs its static initialiser, which registers it. A class that
            // is already initialised is not run again.
            Class.forName(c.getName(), true, c.getClassLoader());
        }
        catch (ClassNotFoundException e) {
        }
    }
}
