package unnamed;

import java.awt.Frame;

/**
 * The splash window the launcher shows while the designer window is built: the AboutWindow,
 * shown and hidden by setShowing; finish marks the start done.
 */
public class ZeroGSplashWindow extends AboutWindow {
    public ZeroGSplashWindow(Frame frame, boolean splash) {
        super(frame, splash);
    }

    public void setShowing(boolean show) {
        setDialogActive(show);
    }

    /**
     * Only sets the flag; whether the window shows is left to setShowing.
     */
    public void finish() {
        finished = true;
    }
}
