package unnamed;

/**
 * A TextLabel under the name its callers use. (made by the panel factories)
 */
public class PromptLabel extends TextLabel {

    public PromptLabel(String text) {
        // Adds nothing to TextLabel; the text is passed on as given.
        super(text);
    }
}
