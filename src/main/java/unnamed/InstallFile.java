package unnamed;

/**
 * A file that a build writes into an installer.
 */
public class InstallFile extends LocalFile
{
    public InstallFile(String path)
    {
        // The path is handed to LocalFile unchanged.
        super(path);
    }
}
