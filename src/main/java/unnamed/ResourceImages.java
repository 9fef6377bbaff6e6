package unnamed;

import java.awt.Image;

/**
 * ImageLoader under the name getImage(path), used by the pre-install actions tab.
 */
public class ResourceImages extends ImageLoader
{
    /**
     * Static; the path goes straight to loadImage with nothing added to it.
     */
    public static Image getImage(String path) {
        return loadImage(path);
    }
}
