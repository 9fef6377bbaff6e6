package unnamed;

/**
 * Where a table model takes its rows from.
 */
public interface RowDataSource {
}
