package unnamed;

/**
 * A DesignerButton under the name its callers use.
 */
public class LabeledButton extends DesignerButton {

    /**
     * Only passes the text on; all behaviour is DesignerButton's.
     */
    public LabeledButton(String text) {
        super(text);
    }

    public LabeledButton(String text, String[] labels) {
        super(text, labels);
    }
}
