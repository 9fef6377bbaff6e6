package unnamed;

import java.awt.Dialog;

/**
 * Runs a piece of work in the background while its progress dialog shows, then hides the dialog
 * (unless told to keep it). done tells the owner whether the dialog still needs showing.
 */
public class WorkerThread extends Thread {
    public Runnable work;
    public Dialog dialog;
    public boolean keepDialog;
    public volatile boolean done = false;

    public WorkerThread(Runnable work, Dialog dialog, boolean keepDialog) {
        this.work = work;
        this.dialog = dialog;
        this.keepDialog = keepDialog;
    }

    public void run() {
        done = false;
        try {
            work.run();
        } finally {
            // Set in finally so done turns true even when the work throws.
            done = true;
            if (!keepDialog) {
                try {
                    // The owner may be opening the dialog just now.
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {
                }
                // Hidden again until it stays hidden, since the owner may show it after a hide.
                while (dialog.isVisible()) {
                    dialog.setVisible(false);
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }
}
