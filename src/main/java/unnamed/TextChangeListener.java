package unnamed;

import java.util.EventListener;

/**
 * Receives the TextChangeEvents of a text field or area.
 */
public interface TextChangeListener extends EventListener {

    /**
     * Called with each change event of the field or area listened to.
     */
    public void handleEvent(TextChangeEvent event);
}
