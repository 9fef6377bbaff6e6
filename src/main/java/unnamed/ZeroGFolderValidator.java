package unnamed;

import java.io.File;

/**
 * Checks a folder chosen to install into: an absolute path that is not a file, whose nearest
 * existing folder (itself or an ancestor, where the rest will be created) can be written.
 */
public class ZeroGFolderValidator
{
    public static boolean isValidFolder(String path) {
        File folder = new File(path);
        if (!folder.isAbsolute()) {
            return false;
        }
        // For /opt/app/new where only /opt exists, /opt is checked; if even the root is missing,
        // this ends at null and fails.
        while (folder != null && !folder.exists()) {
            folder = folder.getParentFile();
        }
        return folder != null && folder.isDirectory() && folder.canWrite();
    }
}
