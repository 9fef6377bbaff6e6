package unnamed;

import java.awt.Image;

/**
 * Makes the image canvases of the customizers.
 */
public class ImageCanvasFactory {
    public static ImageCanvas createImageCanvas(Image image) {
        ImageCanvas canvas = new ImageCanvas();
        // The canvas is made empty and then given the image.
        canvas.setImage(image);
        return canvas;
    }
}
