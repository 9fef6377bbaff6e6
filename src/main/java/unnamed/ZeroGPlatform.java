package unnamed;

/**
 * Platform flags under the name the look-and-feel tab uses.
 */
public class ZeroGPlatform extends Platform
{
}
