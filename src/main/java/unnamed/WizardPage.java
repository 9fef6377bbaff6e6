package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * A page of the project wizard: built by initComponents, laid out by layoutComponents (title bar,
 * content, navigation bar), told when it is entered (onShow) and left; it edits the project set
 * with setObject. Hints are the tool tips of its controls.
 */
public abstract class WizardPage extends NavigablePanel {
	private Installer installer;

	public void initComponents() {
		init();
	}

	public void layoutComponents() {
		// Rows 0 to 2, where only the content row takes extra height (weighty 1).
		addComponent(titleBar, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 1.0, 0.0);
		addComponent(contentGrid, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
		addComponent(navigation, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.SOUTH, 1.0, 0.0);
	}

	public void setObject(Installer installer) {
		this.installer = installer;
		// Both hooks run after the project is stored, so getInstaller already returns it inside
		// them.
		loadFromProject();
		loadSettings();
	}

	/** Reads the page's fields from the project just set; pages that show the project's values override it. */
	public void loadFromProject() {
	}

	/** Reads the page's boxes from the project's settings just set (the Build page's name for the hook). */
	public void loadSettings() {
	}

	public Installer getInstaller() {
		return installer;
	}

	/**
	 * Returns the same project as getInstaller, under a second name for callers.
	 */
	public Installer getProject() {
		return installer;
	}

	/** The page becomes the one shown: its fields are read from the project. */
	public void onShow() {
	}

	public void pageEntered() {
		// Entering a page runs onShow, so pages put their reload there.
		onShow();
	}

	/** The page stops being the one shown. */
	public void pageExited() {
	}

	public void setHint(JComponent component, String hint) {
		component.setToolTipText(hint);
	}

	public void setToolTip(JComponent component, String hint) {
		// setToolTip and setButtonDescription both end in setHint, so every hint is a tool tip.
		setHint(component, hint);
	}

	public void setButtonDescription(JComponent component, String hint) {
		setHint(component, hint);
	}

	/** Sets a property of the project (or of one of its pieces) and marks the project changed. */
	public static void setSettingsProperty(Object bean, String property, Object oldValue, Object newValue) {
		CustomizerPanel.setProperty(bean, property, oldValue, newValue);
	}

	public static void setBeanProperty(Object bean, String property, Object oldValue, Object newValue) {
		// Same as setSettingsProperty.
		setSettingsProperty(bean, property, oldValue, newValue);
	}
}
