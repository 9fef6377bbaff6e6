package unnamed;

/**
 * Platform flags and command-line parsing under the name the exec action uses.
 */
public class PlatformUtil extends Platform
{
}
