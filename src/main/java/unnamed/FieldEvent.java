package unnamed;

import java.util.EventObject;

/**
 * Sent by a text field or area of the designer when the user edits its text.
 */
public class FieldEvent extends EventObject {

    /**
     * EventObject refuses a null source with IllegalArgumentException.
     */
    public FieldEvent(Object source) {
        super(source);
    }
}
