package unnamed;

/**
 * The tab handle (ZeroGHeader) under the name the customizers take it by; TabButton, the last of its names, is each of them.
 */
public class DesignerLook extends DesignerNode {
    /**
     * Both constructors only forward to DesignerNode; nothing else is added.
     */
    public DesignerLook(String label, ToggleGroup group) {
        super(label, group);
    }

    public DesignerLook(String label, ButtonImageSet images, ToggleGroup group) {
        super(label, images, group);
    }
}
