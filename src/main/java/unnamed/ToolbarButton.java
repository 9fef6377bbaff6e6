package unnamed;

/**
 * A WizardButton under the name its callers use. (made by the wizard's navigation bars)
 */
public class ToolbarButton extends WizardButton {

    /**
     * text goes to WizardButton unchanged, and nothing is added here.
     */
    public ToolbarButton(String text) {
        super(text);
    }
}
