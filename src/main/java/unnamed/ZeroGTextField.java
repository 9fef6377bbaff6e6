package unnamed;

/**
 * An InputField under the name its callers use.
 */
public class ZeroGTextField extends InputField {

    public ZeroGTextField() {
        // Takes no text; the field starts as InputField's no-argument constructor leaves it.
        super();
    }
}
