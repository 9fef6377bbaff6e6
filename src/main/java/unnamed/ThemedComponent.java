package unnamed;

/**
 * A control that takes its opaqueness and margins from the platform theme.
 */
public interface ThemedComponent extends FontInheritable {

    /**
     * Sets whether the control paints its background, as the theme asks.
     */
    void applyOpaqueness();
}
