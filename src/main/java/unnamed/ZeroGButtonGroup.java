package unnamed;

/**
 * A ToggleGroup under the name its callers use.
 */
public class ZeroGButtonGroup extends ToggleGroup {
}
