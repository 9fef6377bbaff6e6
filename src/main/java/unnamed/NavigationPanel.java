package unnamed;

/**
 * The navigation bar of a wizard page: Back and Next.
 */
public class NavigationPanel extends NavigationBar {
}
