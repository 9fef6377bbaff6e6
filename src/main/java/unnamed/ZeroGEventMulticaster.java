package unnamed;

import com.zerog.ia.installer.events.EndEvent;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/**
 * Chains repair and start/stop listeners as a binary tree. Each node forwards to a and then to b.
 */
public class ZeroGEventMulticaster
    extends AWTEventMulticaster
    implements ZeroGRepairListener, ZeroGStartStopListener
{

    public static ZeroGRepairListener combine(ZeroGRepairListener a, ZeroGRepairListener b)
    {
        return (ZeroGRepairListener)addInternal(a, b);
    }

    /**
     * Returns the chain without l, or null when nothing is left.
     */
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
     * Hides the AWTEventMulticaster method so combine builds nodes of this class. If either side
     * is null the other is returned unwrapped, so a single listener is never wrapped.
     */
    public static EventListener addInternal(EventListener eventlistener, EventListener eventlistener1)
    {
        if(eventlistener == null)
            return eventlistener1;
        if(eventlistener1 == null)
            return eventlistener;
        else
            return new ZeroGEventMulticaster(eventlistener, eventlistener1);
    }

    public ZeroGEventMulticaster(EventListener eventlistener, EventListener eventlistener1)
    {
        super(eventlistener, eventlistener1);
    }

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
     * Both children are cast to the interface being called. A chain mixing repair-only and
     * start/stop-only listeners throws ClassCastException on dispatch.
     */
    public void handleAnalyze(ZeroGAnalyzeEvent analyzeevent)
    {
        ((ZeroGRepairListener)a).handleAnalyze(analyzeevent);
        ((ZeroGRepairListener)b).handleAnalyze(analyzeevent);
    }

    public void handleEnd(EndEvent endevent)
    {
        ((ZeroGRepairListener)a).handleEnd(endevent);
        ((ZeroGRepairListener)b).handleEnd(endevent);
    }

    public void handleResourceRepair(ZeroGResourceRepairEvent resourcerepairevent)
    {
        ((ZeroGRepairListener)a).handleResourceRepair(resourcerepairevent);
        ((ZeroGRepairListener)b).handleResourceRepair(resourcerepairevent);
    }

    /**
     * combineSteps(a, b) puts b second, so listeners run in the order they were combined.
     */
    public void handleStart(ZeroGStartEvent reversedashboardevent)
    {
        ((ZeroGStartStopListener)a).handleStart(reversedashboardevent);
        ((ZeroGStartStopListener)b).handleStart(reversedashboardevent);
    }

    public void handleStop(ZeroGStopEvent reversedashboardevent)
    {
        ((ZeroGStartStopListener)a).handleStop(reversedashboardevent);
        ((ZeroGStartStopListener)b).handleStop(reversedashboardevent);
    }
}
