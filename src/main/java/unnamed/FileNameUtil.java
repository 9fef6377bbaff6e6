package unnamed;

/**
 * PercentDecodingFile under the name the file dialog uses for decodeEscapes.
 */
public class FileNameUtil extends PercentDecodingFile
{
    /**
     * The path goes unchanged to PercentDecodingFile.
     */
    public FileNameUtil(String path) {
        super(path);
    }
}
