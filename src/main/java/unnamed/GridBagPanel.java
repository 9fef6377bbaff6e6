/*
 * Adds a component to a grid-bag panel under four method names. Each one passes its ten arguments
 * unchanged and in the same order to the inherited addWithConstraints, so all four behave alike,
 * and any change to how components are placed belongs there rather than here.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;

/**
 * A GridBagComponent under the name most panels use, with the grid add under the names its
 * callers give it.
 */
public class GridBagPanel extends GridBagComponent
{
    /**
     * The arguments are grid position and span first, then fill, insets and anchor, then the two
     * weights. All four methods depend on this order matching addWithConstraints.
     */
    public void addComponent(final Component c, final int gridx, final int gridy, final int gridwidth, final int gridheight, final int fill, final Insets insets, final int anchor, final double weightx, final double weighty) {
        this.addWithConstraints(c, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty);
    }

    public void addConstrained(final Component c, final int gridx, final int gridy, final int gridwidth, final int gridheight, final int fill, final Insets insets, final int anchor, final double weightx, final double weighty) {
        this.addWithConstraints(c, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty);
    }

    public void addGridComponent(final Component c, final int gridx, final int gridy, final int gridwidth, final int gridheight, final int fill, final Insets insets, final int anchor, final double weightx, final double weighty) {
        this.addWithConstraints(c, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty);
    }

    public void place(final Component c, final int gridx, final int gridy, final int gridwidth, final int gridheight, final int fill, final Insets insets, final int anchor, final double weightx, final double weighty) {
        this.addWithConstraints(c, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty);
    }
}
