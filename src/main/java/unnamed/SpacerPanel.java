package unnamed;

/**
 * A PlainPanel under the name its callers use.
 */
public class SpacerPanel extends PlainPanel {

    /**
     * Builds a plain PlainPanel; any size comes from the caller's layout.
     */
    public SpacerPanel() {
        super();
    }
}
