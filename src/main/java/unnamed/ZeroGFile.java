package unnamed;

import java.io.File;

/**
 * A file of the designer, named by a path; PathFile is its other name.
 */
public class ZeroGFile extends File
{
    public ZeroGFile(String path) {
        super(path);
    }

    public ZeroGFile(String parent, String child) {
        super(parent, child);
    }

    /** The absolute path of the file. */
    public static String pathOf(File file) {
        // Absolute, not canonical: ".." and links stay as written, unlike
        // ZeroGFileUtil.getResolvedPath.
        return file.getAbsolutePath();
    }
}
