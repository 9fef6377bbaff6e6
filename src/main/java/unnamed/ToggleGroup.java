package unnamed;

import java.awt.Component;
import java.awt.ItemSelectable;
import java.beans.Statement;

/**
 * Keeps one toggle (tab) button of a group selected: selecting a button through the group
 * clears the selection flag of the one selected before, through its public setSelected(boolean),
 * and repaints it. The buttons ask getSelected() whether they are the group's choice.
 */
public class ToggleGroup {
    private ItemSelectable selected;

    public ItemSelectable getSelected() {
        return selected;
    }

    public void setSelected(ItemSelectable button) {
        ItemSelectable previous = selected;
        // Stored before the old button is cleared, so it stays set even if clearing fails.
        selected = button;
        // There is nothing to clear on the first selection or when the same button is chosen
        // again.
        if (previous != null && previous != button) {
            try {
                // Called reflectively because ItemSelectable has no setSelected, so a button
                // lacking it fails here.
                new Statement(previous, "setSelected", new Object[] { Boolean.FALSE }).execute();
            } catch (Exception e) {
                throw new IllegalStateException("a grouped button needs setSelected(boolean)", e);
            }
            if (previous instanceof Component) {
                ((Component) previous).repaint();
            }
        }
    }
}
