/*
 * Base for wizard steps: init builds the title bar, the content grid and the navigation bar in
 * that order, and these fields stay null until it runs, so addToContent, setTitle and setIcon must
 * come after init. Subclasses add their widgets through addToContent, which hands every constraint
 * to the content grid unchanged.
 */
package unnamed;

import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;

public abstract class WizardStep extends GridBagPanel {
	public TitleBar titleBar;
	public ContentGrid contentGrid;
	public NavigationBar navigation;

	public void init() {
		initTitleBar();
		initContentGrid();
		initNavigation();
	}

	public void initTitleBar() {
		titleBar = new TitleBar();
		titleBar.createComponents();
		titleBar.arrangeComponents();
	}

	public void initContentGrid() {
		contentGrid = new ContentGrid();
	}

	public void initNavigation() {
		navigation = new NavigationBar();
		navigation.createButtons();
		navigation.arrangeButtons();
	}

	public void addToContent(JComponent component, int gridX, int gridY, int gridWidth, int gridHeight, int fill,
			Insets insets, int anchor, int weightX, int weightY) {
		contentGrid.placeComponent(component, gridX, gridY, gridWidth, gridHeight, fill, insets, anchor, weightX,
				weightY);
	}

	/**
	 * Returns the fully qualified class name of the concrete step.
	 */
	public String getName() {
		return getClass().getName();
	}

	public void setTitle(String text) {
		titleBar.setDescription(text);
	}

	public void setIcon(Image image) {
		titleBar.setImage(image);
	}
}
