package unnamed;

/**
 * TableEditorPanel under the name its callers use.
 */
public class DataTable extends TableEditorPanel {

    /**
     * rowClass goes unchanged to TableEditorPanel; this class adds nothing else.
     */
    public DataTable(Class rowClass) {
        super(rowClass);
    }
}
