package unnamed;

/**
 * A WrappingLabel under the name its callers use.
 */
public class DesignerNote extends WrappingLabel {

    /**
     * The text goes unchanged to WrappingLabel.
     */
    public DesignerNote(String text) {
        super(text);
    }
}
