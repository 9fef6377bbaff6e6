package unnamed;

/**
 * A ZeroGHeader under the name the platform tabs use.
 */
public class ZeroGTabButton extends ZeroGHeader {
    public ZeroGTabButton(String label, ToggleGroup group) {
        super(label, group);
    }

    public ZeroGTabButton(String label, ButtonImageSet images, ToggleGroup group) {
        super(label, images, group);
    }
}
