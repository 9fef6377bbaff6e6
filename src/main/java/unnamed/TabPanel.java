package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * A tabbed pane whose pages are added with two colours: the selected tab takes the first, the
 * other tabs the second. The constructor takes the tab placement, 0 meaning the default (top).
 */
public class TabPanel extends JTabbedPane {
    private final Vector selectedColors = new Vector();
    private final Vector unselectedColors = new Vector();

    public TabPanel() {
        this(0);
    }

    public TabPanel(int tabPlacement) {
        // 0 is not a placement (TOP is 1), so it maps to TOP. Other values go through unchanged.
        super(tabPlacement == 0 ? TOP : tabPlacement);
        // Recolours on every selection change, so the new selected tab takes its first colour.
        addChangeListener(e -> colorTabs());
    }

    public void addPage(String title, Component page, Color selectedColor, Color unselectedColor) {
        addTab(title, page);
        selectedColors.addElement(selectedColor);
        unselectedColors.addElement(unselectedColor);
        colorTabs();
    }

    public void addPane(String title, Component page, Color selectedColor, Color unselectedColor) {
        addPage(title, page, selectedColor, unselectedColor);
    }

    private void colorTabs() {
        // Stops at the shorter count. Tabs added by the plain addTab have no colours and are left
        // alone.
        for (int i = 0; i < selectedColors.size() && i < getTabCount(); i++) {
            setBackgroundAt(i, (Color) (i == getSelectedIndex() ? selectedColors : unselectedColors).elementAt(i));
        }
    }
}
