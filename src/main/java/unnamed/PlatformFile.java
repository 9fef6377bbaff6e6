package unnamed;

import java.io.File;

/**
 * A file on the target system.
 */
public class PlatformFile extends File
{
    public PlatformFile(String path)
    {
        super(path);
    }

    public PlatformFile(File directory, String name)
    {
        super(directory, name);
    }

    /**
     * The path that system commands are given for the file.
     */
    public static String pathOf(File file)
    {
        // Always absolute: a relative file is resolved against the current directory.
        return file.getAbsolutePath();
    }
}
