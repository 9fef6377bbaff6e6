package unnamed;

import javax.swing.JPasswordField;

/**
 * The password field of the install panels (made by the component factory).
 */
public class ZeroGPasswordField extends JPasswordField {

    /**
     * Starts empty; the component factory is where the panels get one.
     */
    public ZeroGPasswordField() {
        super();
    }
}
