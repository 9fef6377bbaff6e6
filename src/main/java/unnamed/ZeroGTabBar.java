package unnamed;

/**
 * The tab bar (TabBarPanel) under the name ZeroGTabBar.
 */
public class ZeroGTabBar extends TabBarPanel {
}
