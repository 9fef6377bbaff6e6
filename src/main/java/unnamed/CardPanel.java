package unnamed;

/**
 * A PlainPanel under the name its callers use.
 */
public class CardPanel extends PlainPanel {

    /**
     * This takes PlainPanel's defaults unchanged and sets nothing of its own.
     */
    public CardPanel() {
        super();
    }
}
