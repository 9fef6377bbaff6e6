package unnamed;

/**
 * Registers the display name and icon of the actions.
 */
public class ActionRegistry extends ClassIconRegistry
{
}
