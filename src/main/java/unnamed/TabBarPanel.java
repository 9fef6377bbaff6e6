package unnamed;

import java.awt.Graphics;
import java.awt.GridLayout;

/**
 * A BasePanel that stacks the tab buttons added to it in one column. Its tabs fill only the
 * selected one and draw their labels in the scheme's text colour, so the bar shows the window's
 * base colour behind them, on a card of any colour.
 */
public class TabBarPanel extends BasePanel {

    public TabBarPanel() {
        setLayout(new GridLayout(0, 1));
    }

    protected void paintComponent(Graphics g) {
        // Fills with the scheme's base colour and skips the superclass painting, so the panel's
        // own background colour is never used.
        g.setColor(ZeroGColorScheme.getBaseColor());
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
