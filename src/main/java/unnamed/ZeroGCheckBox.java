package unnamed;

/**
 * A CheckBox under the name its callers use.
 */
public class ZeroGCheckBox extends CheckBox {

    /**
     * The text is the check box's label, passed on unchanged.
     */
    public ZeroGCheckBox(String text) {
        super(text);
    }
}
