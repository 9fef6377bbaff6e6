package unnamed;

/**
 * An InputField under the name its callers use.
 */
public class TextInput extends InputField {

    /**
     * Adds nothing to InputField and is built exactly as an InputField is.
     */
    public TextInput() {
        super();
    }
}
