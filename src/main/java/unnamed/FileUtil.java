package unnamed;

import java.io.File;

/**
 * File path helpers of the designer's panels.
 */
public class FileUtil {

    /** The folder path and the file name as one path; a null part is left out. */
    public static String joinPath(String directory, String name) {
        // A null or empty folder gives the name alone, which may itself be null.
        if (directory == null || directory.length() == 0) {
            return name;
        }
        if (name == null) {
            return directory;
        }
        // No second separator when the folder already ends in one: "a/" and "b" give "a/b".
        return (directory.endsWith("/") || directory.endsWith(File.separator)) ? directory + name : directory + File.separator + name;
    }

    /** The full path of the file, canonical where it can be made so. */
    public static String getPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (Exception e) {
            return file.getAbsolutePath();
        }
    }

    /** The path of the folder as the preferences keep it; null for no folder. */
    public static String toPathString(File file) {
        return (file == null) ? null : getPath(file);
    }
}
