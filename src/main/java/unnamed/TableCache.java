package unnamed;

/**
 * Rows of a table model kept between reads.
 */
public class TableCache {
}
