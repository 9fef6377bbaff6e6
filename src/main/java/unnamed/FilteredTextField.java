package unnamed;

/**
 * An InputField (refusing the characters in invalidChars, illegalChars, invalidCharacters) under the name its callers use.
 */
public class FilteredTextField extends InputField {

    public FilteredTextField() {
        super();
    }

    public FilteredTextField(int columns) {
        super(columns);
    }

    /**
     * Text and column count go unchanged to InputField.
     */
    public FilteredTextField(String text, int columns) {
        super(text, columns);
    }
}
