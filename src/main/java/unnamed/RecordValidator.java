package unnamed;

/**
 * Decides whether the rows of a RecordTableModel need a key and a key of their own.
 */
public interface RecordValidator {

    /**
     * Whether every row must have a key at all; hasKey then tests one row.
     */
    boolean validatesKeys();

    boolean hasKey(KeyedRecord record);

    /**
     * Whether no two rows may share a key, as judged by sameKey.
     */
    boolean checkDuplicates();

    boolean sameKey(KeyedRecord a, KeyedRecord b);
}
