package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * The Back and Next buttons at the foot of a wizard step. createButtons makes them and
 * arrangeButtons puts them at the right; the wizard listens to them.
 */
public class NavigationBar extends GridBagPanel
{
    public WizardButton backButton;
    public WizardButton nextButton;

    public void createButtons() {
        backButton = new WizardButton("Back");
        nextButton = new WizardButton("Next");
    }

    /**
     * Call this after createButtons, because the buttons are null until then.
     */
    public void arrangeButtons() {
        // The filler takes all spare width (weight 1.0), pushing Back and Next to the right.
        addComponent(new Filler(), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        addComponent(backButton, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), GridBagConstraints.EAST, 0.0, 0.0);
        addComponent(nextButton, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), GridBagConstraints.EAST, 0.0, 0.0);
    }
}
