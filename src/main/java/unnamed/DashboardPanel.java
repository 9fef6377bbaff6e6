package unnamed;

import java.awt.Color;

/**
 * CustomizerPanel under the name its callers use.
 */
public class DashboardPanel extends FormPanel
{
    /**
     * Fixed when this class loads, from the inherited backgroundColor.
     */
    public static final Color defaultBackground = backgroundColor;

    public DashboardPanel() {
    }

    public DashboardPanel(String title) {
        super(title);
    }
}
