package unnamed;

import java.awt.Image;

/**
 * ImageLoader under the name getImage(path), used by the product features tab.
 */
public class Resources extends ImageLoader
{
    /**
     * Static; the path goes to loadImage unchanged, so it resolves the same way.
     */
    public static Image getImage(String path) {
        return loadImage(path);
    }
}
