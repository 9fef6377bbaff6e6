package unnamed;

/**
 * A TextLabel under the name its callers use.
 */
public class ZeroGLabel extends TextLabel {

    public ZeroGLabel() {
        super();
    }

    /**
     * The text goes to TextLabel unchanged.
     */
    public ZeroGLabel(String text) {
        super(text);
    }
}
