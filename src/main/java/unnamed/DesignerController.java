package unnamed;

/**
 * The tab handle (ZeroGHeader) under the name the customizers take it by; TabButton, the last of its names, is each of them.
 */
public class DesignerController extends CustomizerOwner {
    /**
     * Both constructors only forward to CustomizerOwner; nothing is added here.
     */
    public DesignerController(String label, ToggleGroup group) {
        super(label, group);
    }

    public DesignerController(String label, ButtonImageSet images, ToggleGroup group) {
        super(label, images, group);
    }
}
