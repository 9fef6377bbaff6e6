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

    /**
     * The file as menus show it, and as a path that opens it again.
     */
    public static String displayName(File file)
    {
        // A relative file stays relative here, e.g. bin/run stays bin/run.
        return file.getPath();
    }

    /**
     * The command that runs the file.
     */
    public static String toCommand(File file)
    {
        // A relative file is resolved against the working directory, so the command works from any
        // folder.
        return file.getAbsolutePath();
    }
}
