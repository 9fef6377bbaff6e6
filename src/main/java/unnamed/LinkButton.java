package unnamed;

/**
 * A DesignerButton under the name its callers use.
 */
public class LinkButton extends DesignerButton {

    /**
     * Only passes the text on; all behaviour is DesignerButton's.
     */
    public LinkButton(String text) {
        super(text);
    }
}
