package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A busy bar: diagonal stripes that move while it is shown. An indeterminate bar stripes its
 * whole width; otherwise the stripes fill it as far as the value.
 */
public class StripedProgressBar extends DefaultProgressBar implements ActionListener
{
    /** Draw the stripes in two flat colours (subclasses may shade them). */
    public boolean plainStyle = false;
    public boolean indeterminate = true;
    /** Size of the striped area, set at each paint. */
    protected int barWidth;
    protected int barHeight;
    /** Length of one stripe. */
    protected int segmentLength = 8;
    private int phase = 0;
    /**
     * Fires every 100 ms on the event thread, but only between addNotify and removeNotify.
     */
    private Timer timer = new Timer(100, this);

    public static StripedProgressBar create(boolean indeterminate) {
        StripedProgressBar bar = new StripedProgressBar();
        bar.indeterminate = indeterminate;
        return bar;
    }

    /**
     * Starting here and stopping in removeNotify means a bar taken off screen leaves no timer
     * running.
     */
    public void addNotify() {
        super.addNotify();
        timer.start();
    }

    public void removeNotify() {
        timer.stop();
        super.removeNotify();
    }

    public void actionPerformed(ActionEvent e) {
        // Phase runs from 0 to 2*segmentLength-1. With 8, the pattern repeats every 16 ticks,
        // which is 1.6 s.
        phase = (phase + 1) % (segmentLength * 2);
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        // A value below the minimum is striped across the full width. Subtracting 2 leaves a 1 px
        // edge on each side.
        barWidth = indeterminate || getValue() < getMinimum() ? getWidth() - 2 : filledWidth(getWidth() - 2);
        barHeight = getHeight() - 2;
        // Nothing to draw when there is no room, for example before layout has given a size.
        if (barWidth <= 0 || barHeight <= 0) {
            return;
        }
        Graphics inner = g.create(1, 1, barWidth, barHeight);
        inner.setColor(getBackground());
        inner.fillRect(0, 0, barWidth, barHeight);
        // With length 8, this shifts by -16 to -1, so the stripes begin left of the bar and slide
        // right as phase grows.
        inner.translate(phase - segmentLength * 2, 0);
        paintIndeterminate(inner, getForeground());
        inner.dispose();
    }

    /** Diagonal stripes of the colour and the background, segmentLength wide, over the bar. */
    public void paintIndeterminate(Graphics g, Color color) {
        // Starting barHeight left of 0 covers the slanted left edge. Going 4 lengths past the
        // right end covers the shift.
        for (int x = -barHeight; x < barWidth + segmentLength * 4; x += segmentLength * 2) {
            g.setColor(color);
            g.fillPolygon(new int[] {x, x + segmentLength, x + segmentLength + barHeight, x + barHeight},
                    new int[] {0, 0, barHeight, barHeight}, 4);
        }
    }
}
