package unnamed;

import java.io.File;

/**
 * A folder or file of classic Mac OS as the add-files dialog hands it to its chooser.
 */
public class MacFile extends File {
    public MacFile(String path) {
        // Only passes the path to File; nothing Mac-specific happens here.
        super(path);
    }
}
