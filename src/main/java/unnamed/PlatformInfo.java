package unnamed;

/**
 * Platform flags under the name the action chooser and billboard use.
 */
public class PlatformInfo extends Platform
{
}
