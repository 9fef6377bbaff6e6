package unnamed;

/**
 * A CheckBox under the name its callers use.
 */
public class StyledCheckBox extends CheckBox {

    public StyledCheckBox() {
        super();
    }

    /**
     * Passes the label text straight to CheckBox; there is no extra state.
     */
    public StyledCheckBox(String text) {
        super(text);
    }
}
