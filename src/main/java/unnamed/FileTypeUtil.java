package unnamed;

import java.io.File;

/**
 * Sets the type and creator codes of a file. Only classic Mac OS files carry them; on every
 * other system a file has none, so there is nothing to set.
 */
public class FileTypeUtil
{
    /**
     * Does nothing; all three arguments are ignored.
     */
    public static void setFileType(File file, String type, String creator)
    {
    }
}
