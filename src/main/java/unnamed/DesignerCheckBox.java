package unnamed;

/**
 * A CheckBox under the name its callers use.
 */
public class DesignerCheckBox extends CheckBox {

    /**
     * Both constructors only forward to CheckBox; this class adds nothing.
     */
    public DesignerCheckBox() {
        super();
    }

    public DesignerCheckBox(String text) {
        super(text);
    }
}
