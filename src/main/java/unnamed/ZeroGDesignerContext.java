package unnamed;

/**
 * The tab handle (ZeroGHeader) under the name the customizers take it by; TabButton, the last of its names, is each of them.
 */
public class ZeroGDesignerContext extends CustomizerContext {
    /**
     * Both constructors pass their arguments unchanged to CustomizerContext.
     */
    public ZeroGDesignerContext(String label, ToggleGroup group) {
        super(label, group);
    }

    public ZeroGDesignerContext(String label, ButtonImageSet images, ToggleGroup group) {
        super(label, images, group);
    }
}
