package unnamed;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import javax.imageio.ImageIO;

/**
 * Loads images by path: a resource on the class path (com/zerog/.../x.gif) or a file. An image
 * that cannot be found or read gives null and the caller carries on. Class path images are
 * kept once loaded. Images, Resources and ResourceImages are other names for it.
 */
public class ImageLoader
{
    /**
     * Keyed by path. Only class path images are put in, so a file is read again on each call.
     */
    private static Hashtable cache = new Hashtable();

    /** Loads images in memory only, without ImageIO's disk cache. */
    public static void initialize() {
        ImageIO.setUseCache(false);
    }

    /** Loads the image now so that later calls find it kept. */
    public static void preload(String path) {
        loadImage(path);
    }

    public static Image loadImage(String path) {
        if (path == null) {
            return null;
        }
        Image image = (Image) cache.get(path);
        if (image != null) {
            return image;
        }
        try {
            URL url = ImageLoader.class.getClassLoader().getResource(path);
            if (url != null) {
                image = ImageIO.read(url);
                // ImageIO gives null for a format it cannot read. That result is not kept, so each
                // call tries again.
                if (image != null) {
                    cache.put(path, image);
                }
                // A resource found on the class path wins, and a file at the same path is never
                // tried.
                return image;
            }
            File file = new File(path);
            return file.isFile() ? ImageIO.read(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The image is read whole before this returns, so the observer is not needed. */
    public static Image loadImage(String path, Object observer) {
        return loadImage(path);
    }
}
