package unnamed;

/**
 * A WrappingLabel under the name its callers use.
 */
public class NoteLabel extends WrappingLabel {

    /**
     * Adds nothing to WrappingLabel; the text is passed on as given.
     */
    public NoteLabel(String text) {
        super(text);
    }
}
