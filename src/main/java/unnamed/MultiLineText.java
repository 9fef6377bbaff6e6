package unnamed;

/**
 * A WrappingLabel under the name its callers use.
 */
public class MultiLineText extends WrappingLabel {

    public MultiLineText(String text) {
        // The text goes unchanged to WrappingLabel.
        super(text);
    }
}
