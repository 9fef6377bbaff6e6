package unnamed;

import java.util.EventObject;

/**
 * Sent by an action to its target listeners when its target changes.
 */
public class TargetEvent extends EventObject {

    public TargetEvent(Object source) {
        // The source is the action whose target changed. EventObject rejects a null source.
        super(source);
    }
}
