package unnamed;

/**
 * TableEditorPanel under the name its callers use.
 */
public class AtomListEditor extends TableEditorPanel {

    public AtomListEditor(Class rowClass) {
        super(rowClass);
    }
}
