package unnamed;

/**
 * A WrappingLabel under the name its callers use.
 */
public class ZeroGNoteLabel extends WrappingLabel {

    /**
     * The text goes to WrappingLabel unchanged.
     */
    public ZeroGNoteLabel(String text) {
        super(text);
    }
}
