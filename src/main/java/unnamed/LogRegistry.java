package unnamed;

import java.util.Vector;

/**
 * The install logs of this run, registered as each is created.
 */
public class LogRegistry
{
    public static final Vector logs = new Vector();

    public static void register(Object log)
    {
        // Vector is synchronized, so logs may register from any thread; nothing here removes them.
        logs.addElement(log);
    }
}
