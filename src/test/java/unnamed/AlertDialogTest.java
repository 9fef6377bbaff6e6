/*
 * Checks that a modal alert reports which button closed it. The alert is built and shown on the
 * EDT, and a one-shot Swing timer queued just before show clicks a button by its label while the
 * alert is up. The test then reads getLastButtonPressed after show returns, expecting 2 after "No"
 * and 1 after "Yes".
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/**
 * A modal alert tells its caller which of its buttons closed it: 1 the default button, 2 cancel,
 * 3 the alternate one.
 */
class AlertDialogTest
{
    private static int answer(String buttonLabel) throws Exception {
        // A lambda cannot assign a local variable, so the one-element array carries the result out
        // of invokeAndWait.
        int[] pressed = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            AlertDialog alert = new AlertDialog((Window) null, "Designer", "Automatically Set Classpath?",
                    "Would you like the designer to automatically set the classpath for this installation?");
            alert.setDefaultButtonLabel("Yes");
            alert.setCancelButtonLabel("No");
            alert.setCancelButtonVisible(true);
            // The click is queued before show because the result is read only once show has
            // returned. A 200 ms delay lets the alert's buttons exist before the timer searches
            // for them.
            Timer timer = new Timer(200, e -> press(alert, buttonLabel));
            timer.setRepeats(false);
            timer.start();
            alert.show();
            pressed[0] = alert.getLastButtonPressed();
        });
        return pressed[0];
    }

    /**
     * Searches the component tree depth-first and calls doClick on a button whose getText equals
     * the label exactly. doClick runs the button's listeners at once on the calling thread, which
     * is the EDT because the Timer calls this. If no button matches, nothing is clicked.
     */
    private static void press(Container c, String label) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText())) {
                ((AbstractButton) child).doClick();
                return;
            }
            if (child instanceof Container) {
                press((Container) child, label);
            }
        }
    }

    @Test
    void reportsTheButtonPressed() throws Exception {
        assertEquals(2, answer("No"));
        assertEquals(1, answer("Yes"));
    }
}
