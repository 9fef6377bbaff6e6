package unnamed;

/**
 * A WrappingLabel under the name its callers use; setDisplayText sets its text.
 */
public class ZeroGMultiLineLabel extends WrappingLabel {

    public ZeroGMultiLineLabel(String text) {
        super(text);
    }

    /**
     * Same as setText, under the name callers use.
     */
    public void setDisplayText(String text) {
        setText(text);
    }
}
