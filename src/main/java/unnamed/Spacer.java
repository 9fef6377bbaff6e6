package unnamed;

/**
 * A PlainPanel under the name its callers use.
 */
public class Spacer extends PlainPanel {

    /**
     * No size or layout is set here; it keeps PlainPanel's defaults.
     */
    public Spacer() {
        super();
    }
}
