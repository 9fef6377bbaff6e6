package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * The wizard's navigation bar: Exit and Advanced Designer (switch to the designer window) at the
 * left, Back and Next at the right.
 */
public class AdvancedNavigationBar extends BackNavigationBar {
	public ToolbarButton advancedButton;

	public void createButtons() {
		// super.createButtons runs first, so Exit, Back and Next exist before arrangeButtons
		// places them.
		super.createButtons();
		advancedButton = new ToolbarButton("Advanced Designer");
	}

	public void arrangeButtons() {
		addComponent(exitButton, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), GridBagConstraints.WEST, 0.0, 0.0);
		addComponent(advancedButton, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), GridBagConstraints.WEST, 0.0, 0.0);
		// Exit takes column 0 and Advanced Designer column 1, so the filler, Back and Next start
		// at column 2.
		arrangeRight(2);
	}
}
