package unnamed;

/**
 * A TextLabel under the name its callers use.
 */
public class SimpleLabel extends TextLabel {

    /**
     * Passes the text to TextLabel unchanged and adds nothing of its own.
     */
    public SimpleLabel(String text) {
        super(text);
    }
}
