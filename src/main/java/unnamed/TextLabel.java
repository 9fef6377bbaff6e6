package unnamed;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * The plain one-line label of the designer's panels: a JLabel showing a string or an icon.
 */
public class TextLabel extends JLabel {

    public TextLabel() {
        super();
    }

    public TextLabel(String text) {
        super(text);
    }

    /**
     * horizontalAlignment takes the SwingConstants values JLabel accepts, such as LEFT or CENTER.
     */
    public TextLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public TextLabel(Icon icon) {
        super(icon);
    }
}
