package unnamed;

import javax.swing.JComponent;

/**
 * The rules panel of the post-install tab: the RulesPanel of the selected action.
 */
public class ZeroGRulesPanel extends RulesPanel {
    public ZeroGRulesPanel(JComponent owner) {
        // The owner component goes to RulesPanel unchanged; nothing else is added.
        super(owner);
    }
}
