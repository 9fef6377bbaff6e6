package unnamed;

/**
 * A PlainPanel under the name its callers use.
 */
public class SimplePanel extends PlainPanel {

    /**
     * The same as a new PlainPanel; this class adds no state or behaviour.
     */
    public SimplePanel() {
        super();
    }
}
