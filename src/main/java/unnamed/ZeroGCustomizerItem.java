package unnamed;

/**
 * A customizer shown inside another panel: it takes its background from its parent.
 */
public interface ZeroGCustomizerItem {
    /**
     * Called to make the item take its background from its parent again.
     */
    public void updateBackground();
}
