package unnamed;

/**
 * A PlainPanel under the name its callers use.
 */
public class ButtonRowPanel extends PlainPanel {

    /**
     * This takes PlainPanel's defaults unchanged and sets nothing of its own.
     */
    public ButtonRowPanel() {
        super();
    }
}
