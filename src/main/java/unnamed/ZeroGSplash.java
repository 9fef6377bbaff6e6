/*
 * Builds an undecorated window owned by the given frame. Its whole content is one component that
 * paints the image at its top-left corner. The window is sized to the image and centred on the
 * frame. A click anywhere on it hides and disposes it.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import javax.swing.JComponent;
import javax.swing.JWindow;

/**
 * The installer's splash screen as the designer previews it: a borderless window over the frame
 * showing the project's splash image; a click closes it.
 */
public class ZeroGSplash extends JWindow {
    public Image image;
    public Locale[] locales;

    public ZeroGSplash(final Image image, Locale[] locales, Frame frame) {
        super(frame);
        this.image = image;
        this.locales = locales;
        JComponent view = new JComponent() {
            public void paintComponent(Graphics g) {
                if (image != null) {
                    g.drawImage(image, 0, 0, this);
                }
            }
        };
        // getWidth and getHeight return -1 while the image's size is not yet known, and a null
        // image also gives -1. Both cases fall back below: a -1 by 40 image gets 300 by 40.
        int width = image != null ? image.getWidth(null) : -1;
        int height = image != null ? image.getHeight(null) : -1;
        view.setPreferredSize(new Dimension(width > 0 ? width : 300, height > 0 ? height : 200));
        setContentPane(view);
        view.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                setVisible(false);
                dispose();
            }
        });
        // pack must come first, so that centring on the frame uses the packed size rather than an
        // empty window.
        pack();
        setLocationRelativeTo(frame);
    }
}
