package unnamed;

import java.io.File;

/**
 * A file named by a path, in the lists of files that a folder view shows.
 */
public class PathFile extends File
{
    public PathFile(String path)
    {
        super(path);
    }
}
