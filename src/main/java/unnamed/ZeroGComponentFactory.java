package unnamed;

/**
 * Makes the label and password field of the installer's password panel.
 */
public class ZeroGComponentFactory
{
    /**
     * Each call makes a new component; nothing is cached or shared.
     */
    public static ZeroGLabel createLabel(String text) {
        return new ZeroGLabel(text);
    }

    public static ZeroGPasswordField createPasswordField() {
        return new ZeroGPasswordField();
    }
}
