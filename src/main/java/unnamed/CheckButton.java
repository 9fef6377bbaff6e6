package unnamed;

/**
 * A CheckBox under the name its callers use.
 */
public class CheckButton extends CheckBox {

    /**
     * Only these two constructors exist; there is no no-argument form.
     */
    public CheckButton(String text) {
        super(text);
    }

    public CheckButton(String text, boolean selected) {
        super(text, selected);
    }
}
