/*
 * Listener told through a DesignerChangeEvent when an entry is added or removed.
 */
package unnamed;

import java.util.EventListener;

public interface EntryListener extends EventListener {
    public abstract void entryAdded(DesignerChangeEvent event);

    public abstract void entryRemoved(DesignerChangeEvent event);
}
