package unnamed;

import java.util.EventListener;

/**
 * Receives the MessageEvents of a text field.
 */
public interface MessageListener extends EventListener {

    /**
     * Each MessageEvent of the field arrives here.
     */
    public void handleEvent(MessageEvent event);
}
