package unnamed;

import java.awt.GridBagConstraints;

/**
 * The constraints of a grid-bag panel.
 */
public class GridConstraints extends GridBagConstraints {
}
