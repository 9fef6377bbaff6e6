package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The designer's push button, showing a label or an icon. Given a list of labels, it is as wide
 * as the widest of them, so a button that changes its label keeps its size. It has no side margins
 * beyond its border, so that its label reads in full at the designer window's size.
 */
public class DesignerButton extends JButton {
    private String[] labels;

    public DesignerButton(String text) {
        super(text);
        // No left or right margin, only two pixels above and below.
        setMargin(new Insets(2, 0, 2, 0));
    }

    public DesignerButton(Icon icon) {
        super(icon);
        setMargin(new Insets(2, 0, 2, 0));
    }

    public DesignerButton(String text, String[] labels) {
        this(text);
        this.labels = labels;
    }

    public DesignerButton(String text, Vector labels) {
        this(text);
        this.labels = new String[labels.size()];
        // The labels are copied, so later changes to the vector do not alter the width.
        labels.copyInto(this.labels);
    }

    public void setButtonFont(Font font) {
        setFont(font);
    }

    public void setLabelFont(Font font) {
        setFont(font);
    }

    public void setTextFont(Font font) {
        setFont(font);
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (labels != null) {
            FontMetrics metrics = getFontMetrics(getFont());
            // A null text counts as empty, so an icon-only button still takes the labels' width.
            String text = getText() == null ? "" : getText();
            int widest = metrics.stringWidth(text);
            for (int i = 0; i < labels.length; i++) {
                if (labels[i] != null) {
                    widest = Math.max(widest, metrics.stringWidth(labels[i]));
                }
            }
            // Widens only by the gap to the widest label; e.g. text 40 px, widest 70 px adds 30.
            size.width += widest - metrics.stringWidth(text);
        }
        return size;
    }
}
