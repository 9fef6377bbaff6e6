/*
 * Builds the whole alert once in the constructor; the result is read after a blocking show. Each
 * button listener stores its number in lastButtonPressed and disposes the window. Because the
 * dialog is application modal, show returns only then, and the caller reads getLastButtonPressed
 * and isCheckboxSelected. Labels and visibility may change until show, which packs again on each
 * call.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * The designer's modal alert: an icon for the alert level (0 warning, 1 error, 2 information),
 * a bold heading, the message, an optional check box and up to three buttons: the default
 * button (1, "OK"), the cancel button (2, shown by setCancelButtonVisible) and the alternate
 * or details button (3, shown by setDetailsButtonVisible). Showing it blocks until a button is
 * pressed or the window is closed (which counts as cancel); getLastButtonPressed says which.
 */
public class AlertDialog extends JDialog {
    private final JLabel iconLabel = new JLabel();
    private final JButton defaultButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton alternateButton = new JButton("Details");
    private final JCheckBox checkbox = new JCheckBox();
    /**
     * Starts at 2, so a dialog dismissed without any button reads as cancel.
     */
    private int lastButtonPressed = 2;

    public AlertDialog(String title, String message) {
        // No owner, no heading, and alert level 0, which shows the warning icon.
        this((Window) null, title, null, message, 0);
    }

    public AlertDialog(Window owner, String title, String message) {
        this(owner, title, null, message, 0);
    }

    public AlertDialog(Window owner, String title, String heading, String message) {
        this(owner, title, heading, message, 0);
    }

    public AlertDialog(Window owner, String title, String heading, String message, int alertLevel) {
        // Application modal: it blocks the application's other windows, and show does not return
        // until it closes.
        super(owner, title, ModalityType.APPLICATION_MODAL);
        JPanel text = new JPanel(new BorderLayout(0, 8));
        // With a null heading the north slot stays empty and the message sits at the top.
        if (heading != null) {
            JLabel headingLabel = new JLabel(heading);
            headingLabel.setFont(headingLabel.getFont().deriveFont(Font.BOLD));
            text.add(headingLabel, BorderLayout.NORTH);
        }
        // Forty columns set the preferred width; the area is read-only, wraps at word boundaries
        // and takes the label font.
        JTextArea messageArea = new JTextArea(message, 0, 40);
        messageArea.setEditable(false);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        messageArea.setOpaque(false);
        messageArea.setFont(UIManager.getFont("Label.font"));
        // Once the area has a width it can work out its wrapped height, so pack makes the dialog
        // tall enough for every line.
        messageArea.setSize(messageArea.getPreferredSize().width, Short.MAX_VALUE); // wraps before pack
        text.add(messageArea, BorderLayout.CENTER);
        // Keeps its slot in the layout but stays hidden until setCheckboxVisible(true).
        checkbox.setVisible(false);
        text.add(checkbox, BorderLayout.SOUTH);

        // Added left to right and right aligned, so the default button sits at the far right.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        buttons.add(alternateButton);
        buttons.add(cancelButton);
        buttons.add(defaultButton);
        alternateButton.setVisible(false);
        cancelButton.setVisible(false);
        defaultButton.addActionListener(e -> close(1));
        cancelButton.addActionListener(e -> close(2));
        alternateButton.addActionListener(e -> close(3));
        // Enter triggers the default button, which records 1.
        getRootPane().setDefaultButton(defaultButton);

        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        iconLabel.setVerticalAlignment(JLabel.TOP);
        content.add(iconLabel, BorderLayout.WEST);
        content.add(text, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        setAlertLevel(alertLevel);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Closing through the window frame bypasses close, so this sets the cancel result itself,
        // overwriting any value from an earlier showing.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                lastButtonPressed = 2;
            }
        });
    }

    /**
     * Disposing ends the modal wait, letting show return.
     */
    private void close(int button) {
        lastButtonPressed = button;
        dispose();
    }

    /** sized to the labels set so far and centred on the owner; blocks until closed */
    public void show() {
        pack();
        setLocationRelativeTo(getOwner());
        super.show();
    }

    public int getLastButtonPressed() {
        return lastButtonPressed;
    }

    public void setAlertLevel(int alertLevel) {
        // Only 1 and 2 have their own icons; any other level, 0 or for example 5, gets the warning
        // icon.
        String key = alertLevel == 1 ? "OptionPane.errorIcon"
                : alertLevel == 2 ? "OptionPane.informationIcon" : "OptionPane.warningIcon";
        iconLabel.setIcon(UIManager.getIcon(key));
    }

    public void setDefaultButtonLabel(String label) {
        defaultButton.setText(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setText(label);
    }

    public void setAlternateButtonLabel(String label) {
        alternateButton.setText(label);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setDetailsButtonVisible(boolean visible) {
        alternateButton.setVisible(visible);
    }

    public void setCheckboxVisible(boolean visible) {
        checkbox.setVisible(visible);
    }

    public void setCheckboxLabel(String label) {
        checkbox.setText(label);
    }

    public boolean isCheckboxSelected() {
        return checkbox.isSelected();
    }
}
