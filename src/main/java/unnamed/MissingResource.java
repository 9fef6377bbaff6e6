package unnamed;

/**
 * A file or folder a project names that is not found where the project says (an image, a
 * source folder): the owner, the path, the file name and the property names they are set by.
 */
public class MissingResource extends PathNode {
    public MissingResource(Object owner, String directory, String title, String fileName, String description) {
        // All five arguments go unchanged, in this order, to PathNode.
        super(owner, directory, title, fileName, description);
    }
}
