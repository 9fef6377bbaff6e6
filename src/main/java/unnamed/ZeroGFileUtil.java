package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the installer panels.
 */
public class ZeroGFileUtil
{
    /**
     * The canonical path of the file (".." and links resolved), else its absolute path.
     */
    public static String getResolvedPath(File file) {
        try {
            return file.getCanonicalPath();
        }
        catch (IOException e) {
            // Canonicalising needs the file system and may fail; the absolute path is at least
            // never relative.
            return file.getAbsolutePath();
        }
    }
}
