package unnamed;

import java.awt.GridLayout;

/**
 * A ZeroGPanel that stacks the tab buttons added to it in one column.
 */
public class ZeroGTabBar extends ZeroGPanel {

    public ZeroGTabBar() {
        setLayout(new GridLayout(0, 1));
    }
}
