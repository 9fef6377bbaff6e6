package unnamed;

/**
 * Platform flags under the name the preferences dialog uses.
 */
public class Environment extends Platform
{
}
