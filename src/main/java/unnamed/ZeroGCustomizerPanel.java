package unnamed;

/**
 * CustomizerPanel under the name the task and action customizers extend; the last of its names, so it is each of the others.
 */
public class ZeroGCustomizerPanel extends Customizer
{
    /**
     * The title is left to Customizer's no-argument constructor.
     */
    public ZeroGCustomizerPanel() {
    }

    public ZeroGCustomizerPanel(String title) {
        super(title);
    }
}
