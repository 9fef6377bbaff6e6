package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * An editable text area of several lines, word-wrapped, inside its own scroll pane. The text
 * methods reach the area; each edit by the user is sent to the listeners added under the
 * add*Listener names, setText does not notify.
 */
public class ScrollingTextArea extends JScrollPane {
    private final JTextArea area;
    private final InputField.Notifier notifier;

    public ScrollingTextArea() {
        this("", 0, 0);
    }

    public ScrollingTextArea(String text) {
        this(text, 0, 0);
    }

    public ScrollingTextArea(String text, int rows, int columns) {
        area = new JTextArea(text, rows, columns);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        // The notifier watches the inner area, so edits typed by the user reach the listeners
        // added below.
        notifier = new InputField.Notifier(area);
        setViewportView(area);
    }

    /**
     * quiet holds back notices for this change made in code; finally clears it even if setText
     * throws.
     */
    public void setText(String text) {
        notifier.quiet = true;
        try {
            area.setText(text);
        } finally {
            notifier.quiet = false;
        }
    }

    /**
     * getText, getTextValue and getContentText all return the area's current text.
     */
    public String getText() {
        return area.getText();
    }

    public String getTextValue() {
        return area.getText();
    }

    public String getContentText() {
        return area.getText();
    }

    public void setEditable(boolean editable) {
        area.setEditable(editable);
    }

    public void setRows(int rows) {
        area.setRows(rows);
    }

    /**
     * Both the scroll pane and the area are switched, so a disabled box takes no input.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        area.setEnabled(enabled);
    }

    public void setForeground(Color color) {
        super.setForeground(color);
        if (area != null) { // null while the scroll pane installs its defaults
            area.setForeground(color);
        }
    }

    public void setFont(Font font) {
        super.setFont(font);
        if (area != null) {
            area.setFont(font);
        }
    }

    /**
     * Each edit makes a new event whose source is this scroll pane, not the inner area.
     */
    public void addEventListener(FieldEventListener l) {
        notifier.add(() -> l.handleEvent(new FieldEvent(this)));
    }

    public void addEditListener(EditListener l) {
        notifier.add(() -> l.handleEvent(new EditEvent(this)));
    }

    public void addTextChangeListener(TextChangeListener l) {
        notifier.add(() -> l.handleEvent(new TextChangeEvent(this)));
    }
}
