package unnamed;

/**
 * An InputField under the name its callers use.
 */
public class StyledTextField extends InputField {

    public StyledTextField() {
        super();
    }

    /**
     * The column count goes to InputField unchanged and sets its preferred width.
     */
    public StyledTextField(int columns) {
        super(columns);
    }
}
