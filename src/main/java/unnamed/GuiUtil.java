package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Window and image helpers of the designer: the frame or window that holds a component, placing
 * windows on the screen or over another window, and loading and scaling images (through
 * ImageLoader). GuiUtils, UiUtil, UIUtil and the other helper names are subclasses of it.
 */
public class GuiUtil extends WindowUtil
{
    /** Controls let the background show through under the native look. */
    public static final boolean transparentControls = Platform.usesNativeTheme;

    /** The frame that holds the component (the component itself when it is one), or null. */
    public static Frame getFrame(Component c) {
        while (c != null && !(c instanceof Frame)) {
            c = c.getParent();
        }
        // The cast cannot fail, because the loop stops only on null or a Frame. A null component
        // gives null.
        return (Frame) c;
    }

    public static Frame findFrame(Component c) {
        return getFrame(c);
    }

    public static Frame getParentFrame(Component c) {
        return getFrame(c);
    }

    /** The window that holds the component (the component itself when it is one), or null. */
    public static Window getWindow(Component c) {
        while (c != null && !(c instanceof Window)) {
            c = c.getParent();
        }
        return (Window) c;
    }

    /**
     * The outermost customizer (java.beans.Customizer) that holds the component, that is the
     * designer tab it is shown in; null when there is none.
     */
    public static Component getOwner(Component c) {
        Component owner = null;
        // The walk runs to the top and keeps the last customizer it meets, so nested customizers
        // give the outermost. The component itself is not tested.
        for (Container p = c.getParent(); p != null; p = p.getParent()) {
            if (p instanceof java.beans.Customizer) {
                owner = p;
            }
        }
        return owner;
    }

    public static Component findActionHost(Component c) {
        return getOwner(c);
    }

    private static Rectangle screen() {
        // The area left for windows on the default screen, without the task bar or menu bar.
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }

    /** Centres the window on the screen. */
    public static void centerOnScreen(Component w) {
        Rectangle s = screen();
        Dimension d = w.getSize();
        // Example: screen 0,0 1280x800 and window 400x300 gives (440, 250). A window larger than
        // the screen gets a negative offset, which is not clamped here.
        w.setLocation(s.x + (s.width - d.width) / 2, s.y + (s.height - d.height) / 2);
    }

    public static void centerWindow(Component w) {
        centerOnScreen(w);
    }

    /** Centres the window over the component (on the screen when it is null or not shown), kept on the screen. */
    public static void centerOver(Window w, Component c) {
        if (c == null || !c.isShowing()) {
            centerOnScreen(w);
            return;
        }
        Point p = c.getLocationOnScreen();
        Dimension cd = c.getSize();
        Dimension d = w.getSize();
        // Clamped, so centring over a component near the screen edge does not push the window off
        // the screen.
        w.setLocation(adjustLocation(w, p.x + (cd.width - d.width) / 2, p.y + (cd.height - d.height) / 2));
    }

    public static void centerRelativeTo(Window w, Component c) {
        centerOver(w, c);
    }

    /** Centres the window over its owner, or on the screen when it has none. */
    public static void placeWindow(Window w) {
        // A window without an owner gives null, which centerOver takes as the screen.
        centerOver(w, w.getOwner());
    }

    public static void positionDialog(Window w) {
        placeWindow(w);
    }

    public static void placeDialog(Window w) {
        placeWindow(w);
    }

    /** The location nearest to (x, y) at which the whole window is on the screen. */
    public static Point adjustLocation(Window w, int x, int y) {
        Rectangle s = screen();
        Dimension d = w.getSize();
        // Example: screen x 0, width 1280, window 400 wide, x 1000 gives min(1000, 880) = 880.
        // When the window is larger than the screen, max wins and it sits at the screen's left or
        // top edge.
        x = Math.max(s.x, Math.min(x, s.x + s.width - d.width));
        y = Math.max(s.y, Math.min(y, s.y + s.height - d.height));
        return new Point(x, y);
    }

    public static Point adjustPoint(Window w, Point p) {
        return adjustLocation(w, p.x, p.y);
    }

    public static Point placeOnScreen(Window w, int x, int y) {
        return adjustLocation(w, x, y);
    }

    public static Point adjustToScreen(Window w, Point p) {
        return adjustLocation(w, p.x, p.y);
    }

    /** Gives a new dialog the designer's dialog font. */
    public static void setupDialog(JDialog d) {
        d.setFont(DesignerFonts.dialogFont);
    }

    /** Gives a frame made to own dialogs the designer's icon and puts it in the middle of the screen. */
    public static void prepareFrame(Frame f) {
        f.setIconImage(loadImage("com/zerog/ia/designer/images/IAIconSmall.gif"));
        centerOnScreen(f);
    }

    /** Fails (NoClassDefFoundError) when Swing is not there. */
    public static void requireSwing() {
        try {
            // This only tests that the class can be found. The error thrown is the kind a missing
            // class raises when it is used directly.
            Class.forName("javax.swing.JComponent");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** The class name of the current look and feel, or null. */
    public static String getLookAndFeelName() {
        LookAndFeel laf = UIManager.getLookAndFeel();
        return laf == null ? null : laf.getClass().getName();
    }

    /** An image from the class path or a file; null when there is none. */
    public static Image loadImage(String path) {
        return ImageLoader.loadImage(path);
    }

    /**
     * The observer is ignored, because ImageLoader reads the image whole.
     */
    public static Image loadImage(String path, Object observer) {
        return ImageLoader.loadImage(path);
    }

    public static Image loadImage(String path, Object observer, int width, int height) {
        return scaleImage(ImageLoader.loadImage(path), width, height);
    }

    public static Image loadImageResource(String path) {
        return ImageLoader.loadImage(path);
    }

    public static Image getImageResource(String path) {
        return ImageLoader.loadImage(path);
    }

    public static Image loadScaledImage(String path, int width, int height) {
        return scaleImage(ImageLoader.loadImage(path), width, height);
    }

    /** The image drawn at the given size; null for a null image. */
    public static Image scaleImage(Image image, int width, int height) {
        if (image == null) {
            return null;
        }
        // An image already at that size is returned as it is, not copied. A size of -1 (not yet
        // known) never matches, so such an image is redrawn.
        if (image.getWidth(null) == width && image.getHeight(null) == height) {
            return image;
        }
        // ARGB keeps the transparency of icons. Width and height must be positive, because
        // BufferedImage refuses zero or less.
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = scaled.getGraphics();
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return scaled;
    }
}
