package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Containers that add children at grid positions. CONSTRAINTS is shared by all implementations and
 * reused on every call.
 */
public interface GridBagContainer extends LayoutComponent
{
    GridBagConstraints CONSTRAINTS = new GridBagConstraints();

    void addWithConstraints(final Component p0, final int p1, final int p2, final int p3, final int p4, final int p5, final Insets p6, final int p7, final double p8, final double p9);
}
