package unnamed;

/**
 * A table row that has a key and a fixed number of text fields, each with a label and, where the
 * field needs one, its own cell editor. InstallAtom is its other name.
 */
public interface KeyedRecord {

    /**
     * The key stands apart from the numbered fields and has its own label, getKeyLabel.
     */
    String getKey();

    void setKey(String key);

    String getKeyLabel();

    int getNumberFields();

    String getFieldValue(int field);

    void setFieldValue(int field, String value);

    String getFieldLabel(int field);

    /** A TableCellEditor for the field, or null for the table's default. */
    Object getFieldEditor(int field);
}
