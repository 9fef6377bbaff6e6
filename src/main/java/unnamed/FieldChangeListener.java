package unnamed;

import java.util.EventListener;

/**
 * Receives the FieldChangeEvents of a text field.
 */
public interface FieldChangeListener extends EventListener {

    public void handleEvent(FieldChangeEvent event);
}
