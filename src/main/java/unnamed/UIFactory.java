package unnamed;

/**
 * Makes the prompt label and text field of the installer's serial number panel.
 */
public class UIFactory
{
    /**
     * Each call makes a new component, and none is shared or cached.
     */
    public static PromptLabel createLabel(String text) {
        return new PromptLabel(text);
    }

    public static InputTextField createTextField() {
        return new InputTextField();
    }
}
