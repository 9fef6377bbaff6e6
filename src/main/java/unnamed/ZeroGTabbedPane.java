package unnamed;

import java.awt.Color;
import java.awt.Component;

/**
 * A TabPanel under the name its callers use; addColoredTab adds a page.
 */
public class ZeroGTabbedPane extends TabPanel {

    public ZeroGTabbedPane(int tabPlacement) {
        super(tabPlacement);
    }

    public void addColoredTab(String title, Component page, Color selectedColor, Color unselectedColor) {
        // Arguments keep their order for addPage: title, page, then the selected and unselected
        // colour.
        addPage(title, page, selectedColor, unselectedColor);
    }
}
