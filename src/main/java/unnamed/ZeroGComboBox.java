package unnamed;

/**
 * A DesignerComboBox under the name its callers use.
 */
public class ZeroGComboBox extends DesignerComboBox {

    /**
     * Same as DesignerComboBox's no-argument constructor; nothing else is set.
     */
    public ZeroGComboBox() {
        super();
    }
}
