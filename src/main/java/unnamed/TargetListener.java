package unnamed;

import java.util.EventListener;

/**
 * Receives an action's TargetEvents.
 */
public interface TargetListener extends EventListener {

    /**
     * Called with the changed action as the event's source.
     */
    public void targetChanged(TargetEvent event);
}
