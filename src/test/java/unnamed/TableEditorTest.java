/*
 * Shows a property table editor for LAXPropertyData in a real frame and drives its Add and Remove
 * actions on the event thread. Add while the newest row's key is blank or repeats another key
 * brings up a warning and removes that row, so row counts go 1, 0, then 2, 1 after a duplicate.
 * refusedAdd opens the warning with invokeLater, since it blocks the event thread, then hides it
 * and waits briefly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.installer.util.LAXPropertyData;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The keyed-record table as the launcher card uses it for LAX properties: add, remove, blank or duplicate key refused and rolled back (Xvfb). */
class TableEditorTest {

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void blankAndDuplicateKeysAreRefusedAndRolledBack() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        PropertyTableEditor editor = DesignerJobs.edt(() -> new PropertyTableEditor(LAXPropertyData.class));
        JFrame frame = DesignerJobs.edt(() -> {
            JFrame f = new JFrame("table");
            f.getContentPane().add(editor);
            // An empty Vector gives the editor no rows to start with.
            editor.setData(new Vector());
            f.setSize(400, 300);
            f.setVisible(true);
            return f;
        });
        try {
            add(editor);
            assertEquals(1, rows(editor));
            // the new row's key is left blank: the next Add is refused and the row goes
            refusedAdd(editor);
            assertEquals(0, rows(editor));

            add(editor);
            // Column 0 holds the key; giving row 0 a key lets the next Add pass.
            DesignerJobs.edt(() -> { editor.model.setValueAt("lax.nl.java.option.java.heap.size.max", 0, 0); return null; });
            add(editor);
            assertEquals(2, rows(editor));
            // Row 1 gets the same key as row 0, so the next Add must refuse it and drop row 1.
            DesignerJobs.edt(() -> { editor.model.setValueAt("lax.nl.java.option.java.heap.size.max", 1, 0); return null; });
            refusedAdd(editor);
            assertEquals(1, rows(editor));
            // getData must agree with the table, holding the one remaining record.
            assertEquals(1, editor.getData().size());

            DesignerJobs.edt(() -> {
                // Remove acts on the selected row, so row 0 is selected first.
                editor.table.setRowSelectionInterval(0, 0);
                editor.actionPerformed(new ActionEvent(editor.removeButton, ActionEvent.ACTION_PERFORMED, ""));
                return null;
            });
            assertEquals(0, rows(editor));
        } finally {
            frame.dispose();
        }
    }

    private static void add(TableEditorPanel editor) throws Exception {
        DesignerJobs.edt(() -> { editor.actionPerformed(new ActionEvent(editor.addButton, ActionEvent.ACTION_PERFORMED, "")); return null; });
    }

    /** Add while the edited row is invalid: the warning shows and is closed. */
    private static void refusedAdd(TableEditorPanel editor) throws Exception {
        SwingUtilities.invokeLater(() -> editor.actionPerformed(new ActionEvent(editor.addButton, ActionEvent.ACTION_PERFORMED, "")));
        Window warning = (Window)InstallTabTest.find(MessageDialog.class);
        DesignerJobs.edt(() -> { warning.setVisible(false); return null; });
        // The pause gives the event thread time to finish the refused Add after the warning
        // closes.
        Thread.sleep(300);
    }

    private static int rows(TableEditorPanel editor) throws Exception {
        return DesignerJobs.edt(() -> editor.model.getRowCount());
    }
}
