/*
 * A Swing component laid out with GridBagLayout that adds children through one shared constraints
 * object. It records whether its font was set explicitly, and resetFont copies the parent's font
 * only when it was not.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

public class GridBagComponent extends JComponent implements FontInheritable, GridBagContainer
{
    private boolean fontOverridden;
    
    public GridBagComponent() {
        this.fontOverridden = false;
        this.setLayout(new GridBagLayout());
    }
    
    /**
     * Fills the interface's shared static CONSTRAINTS and adds c with them; GridBagLayout copies
     * the constraints when the component is added, so the next call can overwrite the shared
     * object.
     */
    public void addWithConstraints(final Component c, final int gridx, final int gridy, final int gridwidth, final int gridheight, final int fill, final Insets insets, final int anchor, final double weightx, final double weighty) {
        GridBagContainer.CONSTRAINTS.gridx = gridx;
        GridBagContainer.CONSTRAINTS.gridy = gridy;
        GridBagContainer.CONSTRAINTS.gridwidth = gridwidth;
        GridBagContainer.CONSTRAINTS.gridheight = gridheight;
        GridBagContainer.CONSTRAINTS.fill = fill;
        GridBagContainer.CONSTRAINTS.insets = insets;
        GridBagContainer.CONSTRAINTS.anchor = anchor;
        GridBagContainer.CONSTRAINTS.weightx = weightx;
        GridBagContainer.CONSTRAINTS.weighty = weighty;
        this.add(c, GridBagContainer.CONSTRAINTS);
    }
    
    /**
     * Any explicit font marks this component as overridden for good, and resetFont then leaves it
     * alone.
     */
    public void setFont(final Font font) {
        this.fontOverridden = true;
        super.setFont(font);
    }
    
    public void resetFont() {
        if (!this.fontOverridden) {
            // The component must already have a parent, or getParent returns null and this throws.
            super.setFont(this.getParent().getFont());
        }
    }
}
