package unnamed;

import java.util.EventObject;

/**
 * Sent by a list when an item is double-clicked.
 */
public class ZeroGDoubleClickEvent extends EventObject {

    /**
     * The source is the list whose item was double-clicked.
     */
    public ZeroGDoubleClickEvent(Object source) {
        super(source);
    }
}
