package unnamed;

/**
 * Platform look flags under the name the tab buttons and file names use.
 */
public class PlatformFlags extends Platform
{
}
