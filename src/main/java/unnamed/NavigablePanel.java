package unnamed;

/**
 * A wizard step whose navigation bar (navigationBar, the same as navigation) has Exit and
 * Advanced Designer beside Back and Next.
 */
public abstract class NavigablePanel extends WizardStep {
	public NavigationBar navigationBar;

	public void initNavigation() {
		// Both fields name the same bar. The buttons must exist before they are arranged.
		navigation = navigationBar = new AdvancedNavigationBar();
		navigation.createButtons();
		navigation.arrangeButtons();
	}
}
