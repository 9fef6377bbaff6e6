/*
 * Each way out (OK, Cancel or the window's close box) ends in close, which stores the answer and
 * then hides the dialog, so the caller's modal show returns with inputValue already set. Set the
 * message and starting text before showing; setMessage repacks so the window fits the new message.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for one line of text: a message, a text field, OK and Cancel. After the modal dialog
 * closes, inputValue holds the text on OK and null on Cancel.
 */
public class ZeroGInputDialog extends ManagedDialog {
    public String inputValue = null;
    private JLabel messageLabel = new JLabel();
    private JTextField inputField = new JTextField(30);

    public ZeroGInputDialog(Frame owner, String title) {
        super(owner, title, true);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        // OK passes the field's text even when it is empty; only Cancel and the close box give
        // null.
        ok.addActionListener(e -> close(inputField.getText()));
        cancel.addActionListener(e -> close(null));
        // Closing from the title bar counts as Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(null);
            }
        });
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(messageLabel, BorderLayout.NORTH);
        content.add(inputField, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancel);
        buttons.add(ok);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Enter typed in the field presses OK.
        getRootPane().setDefaultButton(ok);
        pack();
        GuiUtil.centerWindow(this);
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
        pack();
    }

    public void setInputText(String text) {
        inputField.setText(text);
    }

    /**
     * The value is stored before hiding because hiding ends the modal show, and the caller reads
     * inputValue right after.
     */
    private void close(String value) {
        inputValue = value;
        setVisible(false);
    }
}
