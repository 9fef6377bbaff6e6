package unnamed;

import java.util.Vector;

/**
 * The class loaders that launch code, in the order they were registered.
 */
public class ClassLoaderRegistry
{
    public static final Vector loaders = new Vector();

    public static void register(ClassLoader loader)
    {
        // Duplicates are ignored, so each loader keeps its first position.
        if (!loaders.contains(loader))
            loaders.addElement(loader);
    }
}
