package unnamed;

import java.awt.Color;
import java.awt.Component;

/**
 * A TabPanel under the name its callers use; addTab with two colours adds a page.
 */
public class TabbedPanel extends TabPanel {

    public TabbedPanel(int tabPlacement) {
        super(tabPlacement);
    }

    /**
     * Overloads JTabbedPane.addTab rather than overriding it. The plain forms add tabs without
     * colours.
     */
    public void addTab(String title, Component page, Color selectedColor, Color unselectedColor) {
        addPage(title, page, selectedColor, unselectedColor);
    }
}
