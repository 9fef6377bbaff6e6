package unnamed;

/**
 * The tab handle (ZeroGHeader) under the name the customizers take it by; TabButton, the last of its names, is each of them.
 */
public class DesignerContext extends CustomizerHost {
    /** The tab handle made last: the one whose task customizer is being made. */
    private static DesignerContext current = null;

    public DesignerContext(String label, ToggleGroup group) {
        super(label, group);
        // Each new handle replaces the last, so getCurrent gives the one built last; null before
        // any.
        current = this;
    }

    public DesignerContext(String label, ButtonImageSet images, ToggleGroup group) {
        super(label, images, group);
        current = this;
    }

    public static DesignerContext getCurrent() {
        return current;
    }

    public static DesignerContext getContext() {
        return current;
    }
}
