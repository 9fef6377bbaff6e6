package unnamed;

import javax.swing.Icon;

/**
 * A TextLabel under the name its callers use.
 */
public class StyledLabel extends TextLabel {

    public StyledLabel(String text) {
        super(text);
    }

    /**
     * An icon-only label, with no text set here.
     */
    public StyledLabel(Icon icon) {
        super(icon);
    }
}
