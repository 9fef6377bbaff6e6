package unnamed;

/**
 * A TextLabel under the name its callers use.
 */
public class FormLabel extends TextLabel {

    public FormLabel(String text) {
        super(text);
    }

    /**
     * The alignment is handed to TextLabel unchanged.
     */
    public FormLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }
}
