package unnamed;

import java.awt.Color;
import java.net.URL;

/**
 * HtmlDisplayPane under the name the customizers use; setTextColor is its foreground.
 */
public class ZeroGHtmlPane extends HtmlDisplayPane {

    public ZeroGHtmlPane() {
    }

    public ZeroGHtmlPane(URL url) {
        super(url);
    }

    /**
     * Same as setForeground, under the name the customizers call.
     */
    public void setTextColor(Color color) {
        setForeground(color);
    }
}
