package unnamed;

import java.util.EventListener;

/**
 * Receives the TextFieldEvents of a text field.
 */
public interface TextFieldListener extends EventListener {

    /**
     * Called with each TextFieldEvent of the field listened to.
     */
    public void handleEvent(TextFieldEvent event);
}
