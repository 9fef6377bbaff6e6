package unnamed;

import java.awt.Dimension;

/**
 * A DesignerButton of the wizard pages; with standard size on it is at least STANDARD_WIDTH
 * wide, so the buttons of a row line up.
 */
public class WizardButton extends DesignerButton {
    private static final int STANDARD_WIDTH = 100;
    private boolean standardSize;

    public WizardButton(String text) {
        super(text);
    }

    public void setStandardSize(boolean standardSize) {
        this.standardSize = standardSize;
        // Revalidates so the layout asks again for the changed preferred size.
        revalidate();
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // This only widens: a wider button keeps its width, and the height never changes.
        if (standardSize && size.width < STANDARD_WIDTH) {
            size.width = STANDARD_WIDTH;
        }
        return size;
    }
}
