package unnamed;

import com.zerog.ia.installer.events.EndEvent;

import java.util.EventListener;

/**
 * Receives the analyze, resource repair and end events of a repair run. Several can be joined
 * with ZeroGEventMulticaster.combine.
 */
public interface ZeroGRepairListener extends EventListener
{
    public void handleAnalyze(ZeroGAnalyzeEvent event);

    /**
     * Unlike the other two handlers, this one takes the installer's own EndEvent type.
     */
    public void handleEnd(EndEvent event);

    public void handleResourceRepair(ZeroGResourceRepairEvent event);
}
