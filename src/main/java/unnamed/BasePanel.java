package unnamed;

/**
 * A PlainPanel (as a ZeroGPanel) under the name its callers use.
 */
public class BasePanel extends ZeroGPanel {

    public BasePanel() {
        super();
    }
}
