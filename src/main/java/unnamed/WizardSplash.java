package unnamed;

import java.awt.Frame;

/**
 * The splash shown while the wizard is built: the AboutWindow, shown and hidden by setActive;
 * done marks the start finished, release disposes it.
 */
public class WizardSplash extends AboutWindow {
    public WizardSplash(Frame frame, boolean splash) {
        super(frame, splash);
    }

    public void setActive(boolean active) {
        // This only shows or hides the window; release disposes it.
        setDialogActive(active);
    }

    public void done() {
        // This only marks the start finished, and the window stays until release.
        finished = true;
    }

    public void release() {
        disposeDialog();
    }
}
