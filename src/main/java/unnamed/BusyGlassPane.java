package unnamed;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * The glass pane a window shows while it is busy: the wait cursor, and the mouse and keys do not
 * reach the window under it. Nothing of it is drawn.
 */
public class BusyGlassPane extends JComponent {

    public BusyGlassPane() {
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // An empty listener is enough for the pane to take these events, so they do not pass to
        // the components beneath it.
        addMouseListener(new MouseAdapter() {
        });
        addMouseMotionListener(new MouseAdapter() {
        });
        addKeyListener(new KeyAdapter() {
        });
    }
}
