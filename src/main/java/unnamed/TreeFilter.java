package unnamed;

/**
 * Which pieces a tree of the wizard shows: an InstallPieceFilter.
 */
public interface TreeFilter extends InstallPieceFilter {
}
