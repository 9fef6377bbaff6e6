package unnamed;

/**
 * Platform look flags (limitedUi, limitedTasks, limitedEditor) under the name the pre-install tab uses.
 */
public class FeatureFlags extends Platform
{
}
