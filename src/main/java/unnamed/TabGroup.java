package unnamed;

/**
 * A ToggleGroup under the name its callers use.
 */
public class TabGroup extends ToggleGroup {
}
