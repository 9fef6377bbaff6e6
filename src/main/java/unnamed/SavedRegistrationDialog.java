/*
 * Shows a read-only message naming the file the registration was saved to, with a single OK
 * button. OK, Enter and the close box all just hide the dialog. Call setFilePath before showing
 * it, because the constructor never packs or centres the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Tells where the registration information was saved, to be sent in later.
 */
public class SavedRegistrationDialog extends ManagedDialog
{
    /**
     * The text area is kept as a field so setFilePath can fill in its text after construction.
     */
    private JTextArea message = new JTextArea(3, 36);

    public SavedRegistrationDialog(Frame owner, boolean modal)
    {
        super(owner, "Registration Saved", modal);
        message.setEditable(false);
        message.setLineWrap(true);
        message.setWrapStyleWord(true);
        message.setOpaque(false);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> setVisible(false));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(message, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Making OK the default button lets Enter close the dialog.
        getRootPane().setDefaultButton(ok);
    }

    public void setFilePath(String directory, String fileName)
    {
        // The File constructor joins the two parts with the platform separator: directory "out"
        // and file "reg.txt" give out/reg.txt on Unix-like systems.
        message.setText("Your registration information was saved to " + new File(directory, fileName).getPath()
                + ". Please send this file to complete your registration.");
        // Packing after the text is set lets the wrapped message decide the dialog's size, and
        // centring then uses that size.
        pack();
        GuiUtil.centerWindow(this);
    }
}
