package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Helpers of the resource check: whether the designer runs a command-line build (no one to ask
 * about missing files), sorting, and the images the designer supplies to projects, found by
 * their resource path.
 */
public class ProjectUtil {
    /**
     * Keyed by path and name joined as given; registering the same key again replaces the earlier
     * URL.
     */
    private static Hashtable registeredImages = new Hashtable();

    public static boolean isCommandLineMode() {
        return SystemUtil.commandLineBuild;
    }

    /** Sorts v[low..high] in place by the comparator (a quicksort). */
    public static void sort(Vector v, int low, int high, ItemComparator comparator) {
        // Bounds are inclusive: a whole vector is sorted with low 0 and high size()-1. An empty or
        // single-item range returns at once.
        if (low >= high) {
            return;
        }
        Object pivot = v.elementAt((low + high) / 2);
        int i = low;
        int j = high;
        // Items equal to the pivot are swapped too, which stops both scans; equal items may change
        // order.
        while (i <= j) {
            while (comparator.compare(v.elementAt(i), pivot) < 0) {
                i++;
            }
            while (comparator.compare(v.elementAt(j), pivot) > 0) {
                j--;
            }
            if (i <= j) {
                Object swap = v.elementAt(i);
                v.setElementAt(v.elementAt(j), i);
                v.setElementAt(swap, j);
                i++;
                j--;
            }
        }
        sort(v, low, j, comparator);
        sort(v, i, high, comparator);
    }

    public static void addAll(Vector to, Vector from) {
        if (from != null) {
            for (int i = 0; i < from.size(); i++) {
                to.addElement(from.elementAt(i));
            }
        }
    }

    /**
     * Where a resource path is found: an image registered by the designer, a class path
     * resource, or a file in the designer's resource folder; null when none.
     */
    public static URL findResource(String path) {
        if (path == null) {
            return null;
        }
        // Registered images come before the class path, and the class path before the resource
        // folder.
        URL url = (URL)registeredImages.get(path);
        if (url == null) {
            url = ProjectUtil.class.getClassLoader().getResource(path);
        }
        if (url == null) {
            File file = new File(SystemUtil.getResourceDirectory(), path);
            try {
                // exists() is true for a folder too.
                url = file.exists() ? file.toURI().toURL() : null;
            } catch (MalformedURLException e) {
                url = null;
            }
        }
        return url;
    }

    /** Records an image the designer supplies, so that findResource finds it by its path. */
    public static void registerImage(String path, String name) {
        if (path != null && name != null) {
            // No separator is added: ("img/", "a.gif") looks up "img/a.gif". Only paths found on
            // the class path are recorded.
            URL url = ProjectUtil.class.getClassLoader().getResource(path + name);
            if (url != null) {
                registeredImages.put(path + name, url);
            }
        }
    }

    /** Loads the image now, so that screens showing it later find it ready. */
    public static void prepareImage(String path, String name) {
        if (path != null && name != null) {
            // Nothing is loaded when path or name is null.
            ImageLoader.preload(path + name);
        }
    }
}
