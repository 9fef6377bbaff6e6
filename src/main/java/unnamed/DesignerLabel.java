package unnamed;

/**
 * A TextLabel under the name its callers use.
 */
public class DesignerLabel extends TextLabel {

    /**
     * Both constructors only forward to TextLabel.
     */
    public DesignerLabel() {
        super();
    }

    public DesignerLabel(String text) {
        super(text);
    }
}
