package unnamed;

/**
 * Shows one image (the install set's icon): an ImageComponent.
 */
public class ImageCanvas extends ImageComponent {
}
