/*
 * Listener pair for start and stop events; ZeroGEventMulticaster chains several into one.
 */
package unnamed;

import java.util.EventListener;

public interface ZeroGStartStopListener
    extends EventListener
{

    public abstract void handleStart(ZeroGStartEvent reversedashboardevent);

    public abstract void handleStop(ZeroGStopEvent reversedashboardevent);
}
