package unnamed;

/**
 * An InputField under the name its callers use.
 */
public class DesignerTextField extends InputField {

    /**
     * Both constructors only forward to InputField.
     */
    public DesignerTextField() {
        super();
    }

    public DesignerTextField(int columns) {
        super(columns);
    }
}
