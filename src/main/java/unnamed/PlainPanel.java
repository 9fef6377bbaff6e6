package unnamed;

import javax.swing.JPanel;

/**
 * A plain container of the designer's panels. It paints no background of its own, so the
 * panel it sits on shows through; empty, it fills spare room in a grid.
 */
public class PlainPanel extends JPanel {

    public PlainPanel() {
        // Not opaque, so the parent's background shows through this panel.
        setOpaque(false);
    }
}
