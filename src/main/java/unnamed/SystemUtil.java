package unnamed;

/**
 * Platform flags and path, resource and file helpers under the name the installer runtime uses.
 */
public class SystemUtil extends Platform
{
}
