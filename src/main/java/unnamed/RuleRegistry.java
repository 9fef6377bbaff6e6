package unnamed;

/**
 * Registers the display name and icon of the rules.
 */
public class RuleRegistry extends ClassIconRegistry
{
}
