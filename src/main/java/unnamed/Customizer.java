package unnamed;

/**
 * CustomizerPanel under the name its callers use (a class; the customizers implement java.beans.Customizer).
 */
public class Customizer extends BeanCustomizer
{
    /**
     * Both constructors only chain to BeanCustomizer.
     */
    public Customizer() {
    }

    public Customizer(String title) {
        super(title);
    }
}
