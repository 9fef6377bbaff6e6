package unnamed;

import java.util.EventListener;

/**
 * Receives the double-clicks of a list.
 */
public interface ZeroGDoubleClickListener extends EventListener {

    /**
     * Called for a double-click; the event's source is the list.
     */
    public void doubleClicked(ZeroGDoubleClickEvent event);
}
