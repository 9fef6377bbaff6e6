package unnamed;

/**
 * A PlainPanel under the name its callers use.
 */
public class BasicPanel extends PlainPanel {

    public BasicPanel() {
        super();
    }
}
