package unnamed;

import java.awt.Frame;

import javax.swing.JFrame;

/**
 * The window look of the system's own applications, where the system has one for Java frames
 * (Mac OS X's textured windows).
 */
public class FrameDecorator {

    /**
     * True only on Mac OS X, the one system whose window look decorate sets.
     */
    public static boolean isSupported() {
        return SystemUtil.isMacOSX;
    }

    /**
     * Only Swing frames have a root pane to hold the property; other frames are left as they are.
     */
    public static void decorate(Frame frame) {
        if (frame instanceof JFrame) {
            ((JFrame)frame).getRootPane().putClientProperty("apple.awt.brushMetalLook", Boolean.TRUE);
        }
    }
}
