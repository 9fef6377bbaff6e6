package unnamed;

/**
 * A DesignerComboBox that sends action events only when the user picks an item (the list and
 * keys select by index): filling it or selecting from code does not notify, so a listener that
 * reloads the box does not call itself again.
 */
public class ChoiceComboBox extends DesignerComboBox {
    private boolean userChange;

    public ChoiceComboBox() {
        super();
    }

    public void setSelectedString(String item) {
        setSelectedItem(item);
    }

    /**
     * Only index selection raises the flag, so only the list and keys fire action events.
     */
    public void setSelectedIndex(int index) {
        userChange = true;
        try {
            super.setSelectedIndex(index);
        } finally {
            // The flag is cleared in finally, so an exception cannot leave the box firing for
            // selections made from code.
            userChange = false;
        }
    }

    protected void fireActionEvent() {
        if (userChange) {
            super.fireActionEvent();
        }
    }
}
