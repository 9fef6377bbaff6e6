package unnamed;

import java.awt.Color;

/**
 * A TextLabel under the name its callers use. (made by the label factory)
 */
public class TitleLabel extends TextLabel {

    public TitleLabel(String text) {
        super(text);
    }

    /**
     * Same as setForeground, named for the callers that colour titles.
     */
    public void setTextColor(Color color) {
        setForeground(color);
    }
}
