package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Built-in settings of the designer (the images it supplies to projects), read from the resource
 * unnamed/DesignerProperties.properties. A key it lacks gives null.
 */
public class DesignerProperties {
    private static Properties properties;

    /**
     * Loads the file on the first call only; synchronized so two threads cannot load it at once.
     */
    public static synchronized String get(String key) {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = DesignerProperties.class.getResourceAsStream("DesignerProperties.properties")) {
                // A missing resource leaves the properties empty, so every key gives null.
                if (in != null) {
                    properties.load(in);
                }
            } catch (IOException e) {
                // A read error is printed, not thrown, and the file is not read again.
                System.err.println("DesignerProperties: " + e);
            }
        }
        return properties.getProperty(key);
    }
}
