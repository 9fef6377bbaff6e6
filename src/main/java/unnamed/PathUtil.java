package unnamed;

import java.io.File;

/**
 * Paths of files as text.
 */
public class PathUtil
{
    /**
     * The file's absolute path.
     */
    public static String toPath(File file)
    {
        return file.getAbsolutePath();
    }

    /**
     * The path as a field shows it: this system's separators, no doubled separators.
     */
    public static String toDisplayPath(String path)
    {
        // Example on Unix: "a//b/" becomes "a/b"; the path is not made absolute.
        return new File(path).getPath();
    }

    public static String toDisplayPath(File file)
    {
        return file.getPath();
    }
}
