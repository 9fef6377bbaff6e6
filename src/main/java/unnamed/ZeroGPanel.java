package unnamed;

/**
 * A PlainPanel under the name its callers use.
 */
public class ZeroGPanel extends PlainPanel {

    /**
     * Same as PlainPanel's no-argument constructor.
     */
    public ZeroGPanel() {
        super();
    }
}
