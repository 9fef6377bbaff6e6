package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The body of a table editor dialog: the editor above OK and Cancel. OK first asks the validator
 * to commit its pending edit and tells the accept listeners only when that worked; Cancel and
 * fireCancel tell the cancel listeners in order.
 */
public class TableDialogButtons extends GridBagPanel implements ActionListener {
    /**
     * Optional. When it is null, OK goes straight to the accept listeners.
     */
    public EditCommitter validator = null;

    private Vector acceptListeners = new Vector();
    private Vector cancelListeners = new Vector();
    private DialogButton okButton = new DialogButton("OK");
    private DialogButton cancelButton = new DialogButton("Cancel");

    public TableDialogButtons(TableEditorPanel editor, String title) {
        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 0));
        // Cancel is added first, so it sits to the left of OK.
        buttons.add(cancelButton);
        buttons.add(okButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // The editor takes all the spare space; the buttons keep their size at the bottom right.
        addComponent(editor, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        addComponent(buttons, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 0.0, 0.0);
    }

    public void addAcceptListener(ActionListener l) {
        acceptListeners.addElement(l);
    }

    public void addCancelListener(ActionListener l) {
        cancelListeners.addElement(l);
    }

    /** Adds the listener ahead of those already there. */
    public void insertCancelListener(ActionListener l) {
        // Listeners run in list order, so this one runs before the others on Cancel.
        cancelListeners.insertElementAt(l, 0);
    }

    public void fireCancel() {
        fire(cancelListeners, "Cancel");
    }

    public void actionPerformed(ActionEvent e) {
        // Any source other than the Cancel button is treated as OK.
        if (e.getSource() == cancelButton) {
            fireCancel();
        } else if (validator == null || !validator.commitEdits()) {
            fire(acceptListeners, "OK");
        }
    }

    /**
     * One event is shared by every listener, and a listener that throws stops the rest.
     */
    private void fire(Vector listeners, String command) {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
        }
    }
}
