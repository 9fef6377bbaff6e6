package unnamed;

/**
 * A ZeroGHeader under the name the designer window's tabs use; it is also a ZeroGTabButton, so
 * one tab can be handed to every task customizer.
 */
public class TabButton extends ZeroGTabButton {
    public TabButton(String label, ToggleGroup group) {
        super(label, group);
    }
}
