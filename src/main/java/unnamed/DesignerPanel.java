package unnamed;

/**
 * A PlainPanel under the name its callers use.
 */
public class DesignerPanel extends PlainPanel {

    /**
     * Only forwards to PlainPanel; this class adds nothing.
     */
    public DesignerPanel() {
        super();
    }
}
