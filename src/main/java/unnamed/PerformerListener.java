package unnamed;

import java.util.EventListener;

/**
 * Receives the ActionPerformer events of a text field.
 */
public interface PerformerListener extends EventListener {

    /**
     * Called with the ActionPerformer event itself for each event the field sends.
     */
    public void handleEvent(ActionPerformer event);
}
