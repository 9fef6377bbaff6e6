package unnamed;

/**
 * A button of the installer's navigation panel; Enter typed in a panel's field is passed on to
 * the default one.
 */
public class ZeroGButtonComponent extends ZeroGKeyHandlingButton
{
    /**
     * Enter handling comes from ZeroGKeyHandlingButton; nothing is added here.
     */
    public ZeroGButtonComponent(String text) {
        super(text);
    }
}
