package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A plain drawn progress bar: a sunken box filled from the left as far as the value, from
 * getMinimum() (0) to 100.
 */
public class DefaultProgressBar extends JComponent implements DesignerProgressBar
{
    protected int minimum = 0;
    protected int maximum = 100;
    protected int value = 0;

    public DefaultProgressBar() {
        setForeground(new Color(0, 0, 153));
        setBackground(Color.white);
    }

    public static ProgressIndicator create() {
        return new DefaultProgressBar();
    }

    public int getMinimum() {
        return minimum;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Clamped into minimum..maximum, so 150 shows as 100 and -5 as 0, and the fill never
        // passes the box.
        this.value = Math.max(minimum, Math.min(maximum, value));
        repaint();
    }

    public int getPreferredHeight() {
        return 16;
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, getPreferredHeight());
    }

    /** Width of the filled part inside a box of the given inner width. */
    protected int filledWidth(int width) {
        // The long product keeps wide boxes from overflowing int; e.g. inner width 198 at value 50
        // fills 99 pixels.
        return (int) ((long) width * (value - minimum) / (maximum - minimum));
    }

    public void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(getBackground());
        g.fillRect(0, 0, w, h);
        g.setColor(getForeground());
        // Inset one pixel on each side so the bevel lines drawn next stay visible.
        g.fillRect(1, 1, filledWidth(w - 2), h - 2);
        g.setColor(Color.gray);
        // Grey on the top and left, white on the bottom and right, so the box looks sunken.
        g.drawLine(0, 0, w - 1, 0);
        g.drawLine(0, 0, 0, h - 1);
        g.setColor(Color.white);
        g.drawLine(w - 1, 1, w - 1, h - 1);
        g.drawLine(1, h - 1, w - 1, h - 1);
    }
}
