package unnamed;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Read-only text of several lines that wraps at word boundaries to the width it is given and
 * looks like a label (label font and colour, no background, no border, no focus).
 */
public class WrappingLabel extends JTextArea {

    /**
     * Takes the width the layout gives it and grows in height to fit the wrapped text.
     */
    public WrappingLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setLineWrap(true);
        // Breaks between words; a single word wider than the area still breaks inside the word.
        setWrapStyleWord(true);
        setOpaque(false);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
    }
}
