package unnamed;

import java.util.Vector;

/**
 * A DesignerButton under the name its callers use.
 */
public class ActionButton extends DesignerButton {

    /**
     * Both constructors pass their arguments to DesignerButton unchanged.
     */
    public ActionButton(String text) {
        super(text);
    }

    public ActionButton(String text, Vector labels) {
        super(text, labels);
    }
}
