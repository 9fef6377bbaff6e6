/*
 * Builds a dialog with a wrapped, read-only message above three buttons. Each button and the
 * window's close box go through choose, which stores the picked code in result and hides the
 * dialog. A caller shows the dialog and reads result once it is hidden.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Asked when the registration server cannot be reached: try again (result 0), save the
 * registration to a file to send later (1), or cancel (3). result is -1 until one is chosen.
 */
public class RegistrationChoiceDialog extends ManagedDialog
{
    public int result = -1;

    public RegistrationChoiceDialog(Frame owner, boolean modal)
    {
        super(owner, "Registration", modal);
        JTextArea message = new JTextArea("The registration server could not be reached. You can try again, or save "
                + "your registration information to a file and send it later.", 3, 36);
        message.setEditable(false);
        message.setLineWrap(true);
        message.setWrapStyleWord(true);
        message.setOpaque(false);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // The buttons are added to a right-aligned row in this order, so Try Again ends up
        // rightmost.
        buttons.add(button("Cancel", 3));
        buttons.add(button("Save to File...", 1));
        buttons.add(button("Try Again", 0));
        // Closing the window counts as Cancel, so the close box leaves result at 3 rather than -1.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                choose(3);
            }
        });
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(message, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // pack sizes the dialog to the 3-row, 36-column message and the button row before it is
        // centred, so centring uses the final size.
        pack();
        GuiUtil.centerWindow(this);
    }

    private JButton button(String label, final int choice)
    {
        JButton button = new JButton(label);
        button.addActionListener(e -> choose(choice));
        return button;
    }

    private void choose(int choice)
    {
        this.result = choice;
        // Hiding the dialog, rather than disposing of it, lets the caller still read result
        // afterwards.
        setVisible(false);
    }
}
