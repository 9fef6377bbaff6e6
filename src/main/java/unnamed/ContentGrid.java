package unnamed;

import java.awt.Component;
import java.awt.Insets;

/**
 * A GridBagComponent under the name the wizard steps use, with its grid add as placeComponent.
 */
public class ContentGrid extends GridBagComponent
{
    /**
     * The arguments follow GridBagConstraints order: position, span, fill, insets, anchor, then
     * the two weights.
     */
    public void placeComponent(final Component c, final int gridx, final int gridy, final int gridwidth, final int gridheight, final int fill, final Insets insets, final int anchor, final double weightx, final double weighty) {
        this.addWithConstraints(c, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty);
    }
}
