package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * A navigation bar with Exit at the left as well as Back and Next at the right.
 */
public class BackNavigationBar extends NavigationPanel {
	public ToolbarButton exitButton;

	public void createButtons() {
		super.createButtons();
		exitButton = new ToolbarButton("Exit");
	}

	public void arrangeButtons() {
		addComponent(exitButton, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), GridBagConstraints.WEST, 0.0, 0.0);
		// Exit takes column 0, so the filler, Back and Next start at column 1.
		arrangeRight(1);
	}

	/** Puts the filler, Back and Next from column x on. */
	protected void arrangeRight(int x) {
		// The filler alone has a weight, 1.0, so all extra width goes to it and Back and Next stay
		// pressed to the right. With x = 1, the filler is column 1, Back 2 and Next 3.
		addComponent(new Filler(), x, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
		addComponent(backButton, x + 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), GridBagConstraints.EAST, 0.0, 0.0);
		// The 10-pixel right inset matches Exit's 10-pixel left inset at the other end of the bar.
		addComponent(nextButton, x + 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), GridBagConstraints.EAST, 0.0, 0.0);
	}
}
