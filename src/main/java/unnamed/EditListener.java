package unnamed;

import java.util.EventListener;

/**
 * Receives the EditEvents of a text field or area.
 */
public interface EditListener extends EventListener {

    public void handleEvent(EditEvent event);
}
