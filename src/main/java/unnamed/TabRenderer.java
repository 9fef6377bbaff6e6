package unnamed;

/**
 * The sub-tabs of a task tab (the installer tab's Classpath, Rules, Info...): drawn alike and
 * one of them down at a time, the ToggleGroup they share.
 */
public class TabRenderer extends ToggleGroup {
}
