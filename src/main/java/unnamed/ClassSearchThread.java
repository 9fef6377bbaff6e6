/*
 * Runs a MainClassFinder search off the calling thread, then hides the given dialog. The done flag
 * turns true as soon as findClasses returns, before the hide, so the code that shows the dialog
 * can test it and skip showing, or hide the dialog itself once it has opened.
 */
package unnamed;

import java.awt.Dialog;

// Background worker that finds main classes and closes the dialog

public class ClassSearchThread extends Thread {
    public MainClassFinder finder;
    public Dialog dialog;
    public boolean findAll;
    public boolean done = false;

    public ClassSearchThread(MainClassFinder finder, Dialog dialog, boolean findAll) {
        this.finder = finder;
        this.dialog = dialog;
        this.findAll = findAll;
    }

    public void run() {
        this.done = false;
        Thread.yield();
        this.finder.findClasses(this.findAll);
        this.done = true;

        try {
            Thread.sleep(100L);
        } catch (InterruptedException ignored) {
        }

        while (true) {
            // Hides the dialog, stopping once isVisible reports false, and otherwise retries every
            // 100 ms.
            while (this.dialog.isVisible()) {
                this.dialog.setVisible(false);
                if (!this.dialog.isVisible()) {
                    break;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {
                }
            }

            return;
        }
    }
}
