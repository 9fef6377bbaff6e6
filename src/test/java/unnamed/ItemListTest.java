/*
 * Builds an ItemList with two items and four kinds of listeners on the event thread, selects index
 * 1, then dispatches a double click and a single click to the inner list. It checks the order of
 * what was heard and that each event's source is the ItemList itself.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The Swing list passes its selections and double-clicks on with itself as the source.
 */
class ItemListTest
{
    @Test
    void refiresSelectionAndDoubleClick() throws Exception {
        Vector heard = new Vector();
        SwingUtilities.invokeAndWait(() -> {
            ItemList list = new ItemList();
            list.addItem("RPlatformChk");
            list.addItem("RLocaleChk");
            list.addListSelectionListener(e -> heard.addElement(e.getSource() == list ? "selection" : "wrong source"));
            list.addItemListener(e -> heard.addElement("item " + (e.getItemSelectable() == list)));
            list.addSelectionHandler(e -> heard.addElement("double " + (e.getSource() == list)));
            list.addActionListener(e -> heard.addElement(e.getActionCommand()));

            list.selectIndex(1);
            assertEquals("RLocaleChk", list.getSelectedItem());
            // Click count 2 at (5,5); the expected record puts the selection handler's entry here.
            list.list.dispatchEvent(new MouseEvent(list.list, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 2, false));
            list.list.dispatchEvent(new MouseEvent(list.list, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 1, false));
        });
        // heard is a Vector, so toString pins the exact order; the last entry is an action event
        // whose command is Click.
        assertEquals("[selection, item true, double true, Click]", heard.toString());
    }
}
