package unnamed;

import java.util.EventListener;

/**
 * Receives the ZeroGEditEvents of a text field.
 */
public interface ZeroGEditListener extends EventListener {

    /**
     * Called with each edit event the text field sends.
     */
    public void handleEvent(ZeroGEditEvent event);
}
