package unnamed;

/**
 * The tab handle (ZeroGHeader) under the name the platform tabs use; TabButton, the last of its names, is each of them.
 */
public class ZeroGTabButton extends DesignerController {
    public ZeroGTabButton(String label, ToggleGroup group) {
        super(label, group);
    }

    /**
     * Same as the two-argument form, with a ButtonImageSet passed through as well.
     */
    public ZeroGTabButton(String label, ButtonImageSet images, ToggleGroup group) {
        super(label, images, group);
    }
}
