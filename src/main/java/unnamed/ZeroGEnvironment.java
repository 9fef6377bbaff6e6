package unnamed;

/**
 * Platform look flags under the name the colour scheme and some tabs use.
 */
public class ZeroGEnvironment extends Platform
{
}
