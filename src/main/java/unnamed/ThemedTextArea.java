/*
 * AWT TextArea that takes its colors from ThemeColors. It gets the enabled colors when built, then
 * switches between enabled and disabled colors whenever setEnabled or setEditable is called; the
 * most recent call decides the colors. The area is also left out of keyboard focus traversal.
 */
package unnamed;

import java.awt.TextArea;
import java.net.URL;

// Custom text area with themed styling

public class ThemedTextArea extends TextArea implements TextDisplay {

    public ThemedTextArea() {
        this.applyDefaultColors();
    }

    public ThemedTextArea(String text, int rows, int columns, int scrollbars) {
        super(text, rows, columns, scrollbars);
        this.applyDefaultColors();
    }

    private void applyDefaultColors() {
        this.setBackground(ThemeColors.enabledBackground());
        this.setForeground(ThemeColors.enabledForeground());
    }

    public void clearContent() {
    }

    public void setContent(String content) {
    }

    /**
     * Returning false means Tab and Shift-Tab never stop on this area.
     */
    public boolean isFocusTraversable() {
        return false;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.applyEnabledColors(enabled);
    }

    /**
     * Editability drives the same color switch as enabling, so a read-only area shows disabled
     * colors even while it is enabled.
     */
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        this.applyEnabledColors(editable);
    }

    public void setDocumentUrl(URL url) {
    }

    private void applyEnabledColors(boolean enabled) {
        if (enabled) {
            this.setBackground(ThemeColors.enabledBackground());
            this.setForeground(ThemeColors.enabledForeground());
        } else {
            this.setBackground(ThemeColors.disabledBackground());
            this.setForeground(ThemeColors.disabledForeground());
        }
    }
}
