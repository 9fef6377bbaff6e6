package unnamed;

/**
 * An InputField under the name its callers use. (made by the panel factories)
 */
public class InputTextField extends InputField {

    /**
     * Takes the InputField defaults unchanged.
     */
    public InputTextField() {
        super();
    }
}
