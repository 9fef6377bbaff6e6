package unnamed;

/**
 * Platform flags, archive entry names and the resource folder under the name the build uses.
 */
public class SystemInfo extends Platform
{
}
