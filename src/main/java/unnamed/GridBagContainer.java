/*
 * Declares addWithConstraints and one static GridBagConstraints that every implementing class
 * shares and fills in before each add.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public interface GridBagContainer extends LayoutComponent
{
    GridBagConstraints CONSTRAINTS = new GridBagConstraints();

    void addWithConstraints(final Component c, final int gridx, final int gridy, final int gridwidth, final int gridheight, final int fill, final Insets insets, final int anchor, final double weightx, final double weighty);
}
