package unnamed;

/**
 * Chooses the pieces an InstallPieceTreeModel shows.
 */
public interface InstallPieceFilter
{
    /**
     * True keeps the piece in the model's tree, and false leaves it out.
     */
    boolean accept(Object piece);
}
