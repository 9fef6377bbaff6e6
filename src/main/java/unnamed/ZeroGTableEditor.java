package unnamed;

/**
 * TableEditorPanel under the name the registry customizer uses, which sets the model's template
 * and messages through settings (the model).
 */
public class ZeroGTableEditor extends TableEditorPanel {
    public RecordTableModel settings;

    public ZeroGTableEditor(Class rowClass) {
        super(rowClass);
        // settings and model name the same object; reassigning either one later leaves the other
        // as it was.
        this.settings = this.model;
    }
}
