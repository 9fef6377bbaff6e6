package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL helpers.
 */
public class ZeroGUrlUtil {

    /** The file: URL of the file, from its absolute path. */
    public static URL fileToURL(File file) throws MalformedURLException {
        // Relative files resolve against the working directory; toURI escapes spaces and similar
        // characters.
        return file.getAbsoluteFile().toURI().toURL();
    }
}
