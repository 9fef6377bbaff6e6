package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Display strings of the designer (names and descriptions given to new project pieces), read
 * from the resource unnamed/LocalizedStrings.properties. A key it lacks comes back as itself.
 */
public class LocalizedStrings
{
    private static Properties strings;

    public static synchronized String get(String key) {
        // Loaded once, on first use; synchronized so two threads cannot both load. If the resource
        // is missing, the set stays empty and every key returns itself.
        if (strings == null) {
            strings = new Properties();
            try (InputStream in = LocalizedStrings.class.getResourceAsStream("LocalizedStrings.properties")) {
                if (in != null) {
                    strings.load(in);
                }
            } catch (IOException e) {
                // A failed read is reported and not retried, because strings is already set.
                System.err.println("LocalizedStrings: " + e);
            }
        }
        return strings.getProperty(key, key);
    }
}
