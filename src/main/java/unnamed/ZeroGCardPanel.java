package unnamed;

/**
 * A PlainPanel under the name its callers use.
 */
public class ZeroGCardPanel extends PlainPanel {

    /**
     * Same as PlainPanel's no-argument constructor; nothing else is set.
     */
    public ZeroGCardPanel() {
        super();
    }
}
