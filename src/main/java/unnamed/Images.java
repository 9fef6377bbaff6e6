package unnamed;

import java.awt.Image;

/**
 * ImageLoader under the names the designer frame uses.
 */
public class Images extends ImageLoader
{
    /**
     * The observer is ignored, because the image is read whole.
     */
    public static Image load(String path, Object observer) {
        return loadImage(path);
    }

    public static Image loadResource(String path) {
        return loadImage(path);
    }
}
