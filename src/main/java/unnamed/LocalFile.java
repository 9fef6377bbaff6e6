package unnamed;

import java.io.File;

/**
 * A file on this machine, named by a path or by a folder and a name.
 */
public class LocalFile extends File
{
    public LocalFile(String path)
    {
        super(path);
    }

    public LocalFile(String directory, String name)
    {
        super(directory, name);
    }
}
