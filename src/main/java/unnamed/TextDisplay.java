package unnamed;

/**
 * A read-only text view whose look follows whether it may be edited.
 */
public interface TextDisplay {

    /**
     * Switches the view between editable and read-only, and its look with it.
     */
    void setEditable(boolean editable);
}
