/*
 * A striped progress bar that paints its indeterminate state as diagonal bands shaded from two
 * ten-step color ramps, one built from the foreground and one from the background. It reports -1
 * for both minimum and value and ignores setValue. When disabled or in plainStyle it falls back to
 * the parent's drawing. Otherwise it rebuilds the ramps only when the colors change, then draws
 * one row per pixel of bar height, each row shifted one pixel right of the row above.
 */
package unnamed;

import com.zerog.common.ui.nativeutil.macos.MacProgressBarColor;

import java.awt.Color;
import java.awt.Graphics;

public class MacStripedProgressBar extends StripedProgressBar {
    private Color lastForeground;
    private Color lastBackground;
    /**
     * Index 2 holds the base color, 3 and 4 brighten it, 5 to 9 darken step by step from 4, and 1
     * and 0 darken from 2.
     */
    private Color[] brightShades;
    private Color[] darkShades;

    public MacStripedProgressBar() {
        lastForeground = null;
        lastBackground = null;
        brightShades = new Color[10];
        darkShades = new Color[10];
        this.setForeground(MacProgressBarColor.getColor());
    }

    public int getMinimum() {
        return -1;
    }

    public int getValue() {
        return -1;
    }

    public void setValue(final int n) {
    }

    public int getPreferredHeight() {
        return 14;
    }

    public void paintIndeterminate(final Graphics graphics, final Color color) {
        if (!this.isEnabled() || plainStyle) {
            super.paintIndeterminate(graphics, color);
            return;
        }
        // Rows run from -barWidth to barWidth, plus the row's own offset, so they cover the bar
        // with overhang on both sides.
        final int stripeLength = barWidth * 2;
        this.updateShades(color, this.getBackground());
        final int stripeStart = -(stripeLength / 2);
        // Maps rows onto the ten shades: with barHeight 14, step is about 0.714 and row 13 gives
        // (int)9.28 = 9, so the index stays within 0 to 9.
        final double step = 10.0 / super.barHeight;
        for (int i = 0; i < super.barHeight; ++i) {
            final int shade = (int)(i * step);
            this.drawStripe(graphics, this.brightShades[shade], this.darkShades[shade], stripeStart + i, i, stripeLength, super.segmentLength);
        }
    }

    private void updateShades(final Color foreground, final Color background) {
        boolean changed = false;
        // The first call records both colors and forces a build; later calls rebuild only when
        // either color differs by equals.
        if (this.lastForeground == null) {
            this.lastForeground = foreground;
            changed = true;
        }
        if (this.lastBackground == null) {
            this.lastBackground = background;
            changed = true;
        }
        if (!this.lastForeground.equals(foreground) || !this.lastBackground.equals(background)) {
            changed = true;
        }
        if (changed) {
            this.brightShades[2] = foreground;
            this.brightShades[3] = this.brightShades[2].brighter();
            this.brightShades[4] = this.brightShades[3].brighter();
            this.brightShades[5] = this.brightShades[4].darker();
            this.brightShades[6] = this.brightShades[5].darker();
            this.brightShades[7] = this.brightShades[6].darker();
            this.brightShades[8] = this.brightShades[7].darker();
            this.brightShades[9] = this.brightShades[8].darker();
            this.brightShades[1] = this.brightShades[2].darker();
            this.brightShades[0] = this.brightShades[1].darker();
            this.darkShades[2] = background;
            this.darkShades[3] = this.darkShades[2].brighter();
            this.darkShades[4] = this.darkShades[3].brighter();
            this.darkShades[5] = this.darkShades[4].darker();
            this.darkShades[6] = this.darkShades[5].darker();
            this.darkShades[7] = this.darkShades[6].darker();
            this.darkShades[8] = this.darkShades[7].darker();
            this.darkShades[9] = this.darkShades[8].darker();
            this.darkShades[1] = this.darkShades[2].darker();
            this.darkShades[0] = this.darkShades[1].darker();
            this.lastForeground = foreground;
            this.lastBackground = background;
        }
    }

    /**
     * Draws a horizontal line on row y from x over length, alternating the two colors every segment
     * pixels. segment must be positive, or the loop never ends.
     */
    private void drawStripe(final Graphics graphics, final Color first, final Color second, int x, final int y, final int length, final int segment) {
        final int end = x + length;
        boolean useFirst = true;
        while (x < end) {
            if (useFirst) {
                graphics.setColor(first);
            }
            else {
                graphics.setColor(second);
            }
            useFirst = !useFirst;
            // drawLine includes both end points, so each segment covers segment+1 pixels and the
            // next segment's color overwrites the shared pixel.
            graphics.drawLine(x, y, x + segment, y);
            x += segment;
        }
    }
}
