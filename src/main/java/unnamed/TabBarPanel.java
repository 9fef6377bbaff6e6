package unnamed;

import java.awt.GridLayout;

/**
 * A BasePanel that stacks the tab buttons added to it in one column.
 */
public class TabBarPanel extends BasePanel {

    public TabBarPanel() {
        setLayout(new GridLayout(0, 1));
    }
}
