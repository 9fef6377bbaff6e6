package unnamed;

/**
 * A PlainPanel under the name its callers use.
 */
public class BasePanel extends PlainPanel {

    public BasePanel() {
        super();
    }
}
