package unnamed;

/**
 * CustomizerPanel under the name its callers use.
 */
public class BeanCustomizer extends ActionPanelBase
{
    public BeanCustomizer() {
    }

    public BeanCustomizer(String title) {
        super(title);
    }
}
