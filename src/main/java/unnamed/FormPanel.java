package unnamed;

/**
 * CustomizerPanel under the name its callers use.
 */
public class FormPanel extends BaseCustomizer
{
    public FormPanel() {
    }

    /**
     * The title goes to the BaseCustomizer constructor that takes one.
     */
    public FormPanel(String title) {
        super(title);
    }
}
