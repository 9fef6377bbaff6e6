package unnamed;

/**
 * A WrappingLabel under the name its callers use.
 */
public class TextPanel extends WrappingLabel {

    /**
     * text goes unchanged to WrappingLabel, and this class adds no behaviour.
     */
    public TextPanel(String text) {
        super(text);
    }
}
