package unnamed;

/**
 * A WrappingLabel under the name its callers use.
 */
public class DescriptionArea extends WrappingLabel {

    /**
     * The text goes unchanged to WrappingLabel.
     */
    public DescriptionArea(String text) {
        super(text);
    }
}
