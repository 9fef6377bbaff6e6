package unnamed;

/**
 * Makes the blank rows of a RecordTableModel when its row class cannot.
 */
public interface RecordFactory {

    /**
     * Gives the blank record a RecordTableModel adds as a row.
     */
    KeyedRecord createRecord();
}
