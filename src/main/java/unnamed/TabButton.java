package unnamed;

/**
 * The tab handle (ZeroGHeader) under the name the designer window's tabs use. It is the last of
 * the handle's names (CustomizerHost, DesignerContext, CustomizerOwner, DesignerController,
 * ZeroGTabButton, DesignerNode, DesignerLook, CustomizerContext, ZeroGDesignerContext), so one tab
 * can be handed to every task customizer.
 */
public class TabButton extends ZeroGDesignerContext {
    public TabButton(String label, ToggleGroup group) {
        // The group is shared with the other tabs, so only one of them is down at a time.
        super(label, group);
    }

    public TabButton(String label, ButtonImageSet images, ToggleGroup group) {
        super(label, images, group);
    }
}
