package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The table editor (TableEditorPanel over RecordTableModel) refuses a row with a blank or a
 * duplicate key, warns, and rolls the row back.
 */
class RecordTableTest
{
    /** A launcher property row: key, value. */
    public static class Property implements KeyedRecord {
        String key = "", value = "";
        public Property() { }
        Property(String key, String value) { this.key = key; this.value = value; }
        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public String getKeyLabel() { return "Property"; }
        public int getNumberFields() { return 1; }
        public String getFieldValue(int field) { return value; }
        public void setFieldValue(int field, String value) { this.value = value; }
        public String getFieldLabel(int field) { return "Value"; }
        public Object getFieldEditor(int field) { return null; }
    }

    /** Closes each warning the model shows, and keeps it. */
    Vector warnings = new Vector();

    Thread closeWarnings() {
        Thread t = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof AlertDialog && w.isShowing() && !warnings.contains(w)) {
                        warnings.addElement(w);
                        SwingUtilities.invokeLater(() -> w.dispose());
                    }
                }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    @Test
    void blankOrDuplicateKeysAreRolledBack() throws Exception {
        Thread closer = closeWarnings();
        SwingUtilities.invokeAndWait(() -> {
            TableEditorPanel editor = new TableEditorPanel(Property.class);
            Vector data = new Vector();
            data.addElement(new Property("lax.main.class", "Demo"));
            editor.setData(data);
            RecordTableModel model = editor.model;

            // Add inserts a blank row; the next Add finds its key blank and removes it
            editor.actionPerformed(new ActionEvent(editor.addButton, 0, "Add"));
            assertEquals(2, model.getRowCount());
            editor.actionPerformed(new ActionEvent(editor.addButton, 0, "Add"));
            assertEquals(1, model.getRowCount());

            // a new row given the key of another row is refused as well
            editor.actionPerformed(new ActionEvent(editor.addButton, 0, "Add"));
            model.setValueAt("lax.main.class", 1, 0);
            assertTrue(editor.commitEdits());
            assertEquals(1, model.getRowCount());

            // an edited row that loses its key gets its old values back
            model.startEditing(0);
            model.setValueAt("", 0, 0);
            model.setValueAt("Other", 0, 1);
            assertTrue(editor.commitEdits());
            assertEquals("lax.main.class", model.getValueAt(0, 0));
            assertEquals("Demo", model.getValueAt(0, 1));

            // a committed new row that loses its key gets its committed values back
            editor.actionPerformed(new ActionEvent(editor.addButton, 0, "Add"));
            model.setValueAt("lax.other", 1, 0);
            assertFalse(editor.commitEdits());
            model.startEditing(1);
            model.setValueAt("", 1, 0);
            assertTrue(editor.commitEdits());
            assertEquals(2, model.getRowCount());
            assertEquals("lax.other", model.getValueAt(1, 0));

            // a row removed above the pending edit leaves the edit on its own row
            model.startEditing(1);
            model.setValueAt("", 1, 0);
            model.removeRow(0);
            assertTrue(editor.commitEdits());
            assertEquals("lax.other", model.getValueAt(0, 0));
            // the index just past the last row has no record: the template's editor
            assertNull(model.getCellEditorAt(model.getRowCount(), 1));
        });
        closer.interrupt();
        assertEquals(5, warnings.size());
    }
}
