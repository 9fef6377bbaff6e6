package unnamed;

/**
 * ZeroGFile under the name its callers use.
 */
public class PathFile extends ZeroGFile
{
    /**
     * Adds nothing to ZeroGFile; the path is passed on unchanged.
     */
    public PathFile(String path) {
        super(path);
    }
}
