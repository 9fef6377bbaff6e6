package unnamed;

/**
 * TableEditorPanel under the name its callers use.
 */
public class PropertyTableEditor extends TableEditorPanel {

    public PropertyTableEditor(Class rowClass) {
        // rowClass goes unchanged to TableEditorPanel.
        super(rowClass);
    }
}
