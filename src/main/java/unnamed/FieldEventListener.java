package unnamed;

import java.util.EventListener;

/**
 * Receives the FieldEvents of a text field or area.
 */
public interface FieldEventListener extends EventListener {

    public void handleEvent(FieldEvent event);
}
