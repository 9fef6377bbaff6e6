/*
 * Chains repair listeners and start/stop listeners into a tree of pairs built on
 * AWTEventMulticaster, so one reference can stand for any number of listeners. combine and
 * combineSteps add a listener, and uncombine and uncombineSteps take one out. Each dispatch method
 * calls the left child, then the right, and nested nodes pass the call on until every listener in
 * the tree has received it.
 */
package unnamed;

import com.zerog.ia.installer.events.EndEvent;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

public class ZeroGEventMulticaster
    extends AWTEventMulticaster
    implements ZeroGRepairListener, ZeroGStartStopListener
{

    public static ZeroGRepairListener combine(ZeroGRepairListener a, ZeroGRepairListener b)
    {
        return (ZeroGRepairListener)addInternal(a, b);
    }

    public static ZeroGRepairListener uncombine(ZeroGRepairListener a, ZeroGRepairListener l)
    {
        return (ZeroGRepairListener)AWTEventMulticaster.removeInternal ( a , l ) ;
    }

    public static ZeroGStartStopListener combineSteps(ZeroGStartStopListener a, ZeroGStartStopListener b)
    {
        return (ZeroGStartStopListener)addInternal(a, b);
    }

    public static ZeroGStartStopListener uncombineSteps(ZeroGStartStopListener a, ZeroGStartStopListener l)
    {
        return (ZeroGStartStopListener)AWTEventMulticaster.removeInternal(a, l);
    }

    /**
     * Hides the AWT version so new nodes are of this class and so implement both listener
     * interfaces. A null side returns the other side unchanged, and two nulls give null.
     */
    public static EventListener addInternal(EventListener a, EventListener b)
    {
        if(a == null)
            return b;
        if(b == null)
            return a;
        else
            return new ZeroGEventMulticaster(a, b);
    }

    public ZeroGEventMulticaster(EventListener a, EventListener b)
    {
        super(a, b);
    }

    /**
     * AWTEventMulticaster.removeInternal calls this on nodes of this class. A direct child match
     * returns the other child; otherwise both sides are searched, and a node is rebuilt only when
     * a side changed, through this class's addInternal so it stays a ZeroGEventMulticaster.
     * Example: removing x from ((x, y), z) gives (y, z).
     */
    protected EventListener remove(EventListener oldl)
    {
        if(oldl == a)
            return b;
        if(oldl == b)
            return a;
        EventListener a2 = AWTEventMulticaster.removeInternal(a, oldl);
        EventListener b2 = AWTEventMulticaster.removeInternal(b, oldl);
        if(a2 == a && b2 == b)
            return this;
        return addInternal(a2, b2);
    }

    /**
     * Each handler casts both children to its listener type, so a chain passed here is expected to
     * hold listeners of that type only.
     */
    public void handleAnalyze(ZeroGAnalyzeEvent event)
    {
        ((ZeroGRepairListener)a).handleAnalyze(event);
        ((ZeroGRepairListener)b).handleAnalyze(event);
    }

    public void handleEnd(EndEvent event)
    {
        ((ZeroGRepairListener)a).handleEnd(event);
        ((ZeroGRepairListener)b).handleEnd(event);
    }

    public void handleResourceRepair(ZeroGResourceRepairEvent event)
    {
        ((ZeroGRepairListener)a).handleResourceRepair(event);
        ((ZeroGRepairListener)b).handleResourceRepair(event);
    }

    public void handleStart(ZeroGStartEvent event)
    {
        ((ZeroGStartStopListener)a).handleStart(event);
        ((ZeroGStartStopListener)b).handleStart(event);
    }

    public void handleStop(ZeroGStopEvent event)
    {
        ((ZeroGStartStopListener)a).handleStop(event);
        ((ZeroGStartStopListener)b).handleStop(event);
    }
}
