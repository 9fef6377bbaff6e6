package unnamed;

/**
 * TableEditorPanel under the name the pattern editors use; an entry is invalid when its pending
 * edit cannot be committed (commitEdits).
 */
public class AtomListEditor extends TableEditorPanel {

    public AtomListEditor(Class rowClass) {
        super(rowClass);
    }

    public boolean hasInvalidEntry() {
        // This returns what commitEdits returns, unchanged.
        return commitEdits();
    }
}
