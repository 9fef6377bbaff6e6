package unnamed;

import java.awt.GridLayout;

/**
 * A DesignerPanel that stacks the tab buttons added to it in one column.
 */
public class SectionPanel extends DesignerPanel {

    public SectionPanel() {
        // Zero rows means any number of buttons, one per row, all of equal height.
        setLayout(new GridLayout(0, 1));
    }
}
