package unnamed;

import javax.swing.Icon;

/**
 * A TextLabel under the name its callers use.
 */
public class DisplayLabel extends TextLabel {

    /**
     * Both constructors only forward to TextLabel.
     */
    public DisplayLabel(String text) {
        super(text);
    }

    public DisplayLabel(Icon icon) {
        super(icon);
    }
}
