package unnamed;

/**
 * An InputField under the name its callers use.
 */
public class EditField extends InputField {

    /**
     * All three constructors only forward to InputField.
     */
    public EditField() {
        super();
    }

    public EditField(String text) {
        super(text);
    }

    public EditField(int columns) {
        super(columns);
    }
}
