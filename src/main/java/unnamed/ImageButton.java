package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * A painted button that shows a label over state images (display mode 2) or a wrapped component
 * (mode 1). Subclasses track the mouse in pressed and mouseOver and fire actionListener on a
 * click; getPreferredSize records buttonWidth and buttonHeight for painting.
 */
public class ImageButton extends JComponent {
    public String label;
    public Component content;
    public int displayMode;
    public boolean pressed = false;
    public boolean mouseOver = false;
    public boolean flat = false;
    public int buttonWidth;
    public int buttonHeight;
    /**
     * Transient, so the listeners are not serialized with the button.
     */
    public transient ActionListener actionListener;

    public ImageButton(String label, ButtonImageSet images) {
        this.label = label;
        this.content = images;
        // Without images the mode is 0, which is neither of the two modes above.
        this.displayMode = images != null ? 2 : 0;
    }

    /**
     * A button drawn from images is never laid out smaller than its images, the area its clicks
     * are tested against.
     */
    public Dimension getMinimumSize() {
        return displayMode == 2 ? getPreferredSize() : super.getMinimumSize();
    }

    public synchronized void addActionListener(ActionListener l) {
        // The multicaster chains the listeners, and adding null leaves the chain unchanged.
        // synchronized keeps an add or remove made at the same time from being lost.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public synchronized void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }
}
