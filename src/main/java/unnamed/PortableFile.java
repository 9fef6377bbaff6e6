package unnamed;

import java.io.File;

/**
 * A file of the designer's own (project files, temporary folders), with its name read the same
 * way on every system.
 */
public class PortableFile extends File {
    public PortableFile(String path) {
        super(path);
    }

    public PortableFile(String parent, String child) {
        super(parent, child);
    }

    /** The last part of the file's path, with its extension. */
    public static String nameOf(File file) {
        // Only the last part: "docs/readme.txt" gives "readme.txt", extension kept.
        return file.getName();
    }
}
