package unnamed;

import java.awt.Frame;

/**
 * The designer window's welcome and About window: the AboutWindow, shown and hidden by display,
 * closed for good by release; its Quit button is the Exit button.
 */
public class SplashDialog extends AboutWindow {
    /**
     * Copied from quitButton once, after the superclass constructor runs. A later change to
     * quitButton does not reach it.
     */
    public ZeroGCompactButton exitButton = quitButton;

    public SplashDialog(Frame frame, boolean splash) {
        super(frame, splash);
    }

    public SplashDialog(Frame frame, boolean splash, boolean showPreferences) {
        super(frame, splash, showPreferences);
    }

    public void display(boolean show) {
        setDialogActive(show);
    }

    public boolean isDisplayed() {
        return isOpen();
    }

    /**
     * Disposes of the window for good. Use display(false) to only hide it.
     */
    public void release() {
        disposeDialog();
    }
}
