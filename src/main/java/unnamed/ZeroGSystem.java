package unnamed;

/**
 * Platform flags and path normalisation under the name the install folder panel uses.
 */
public class ZeroGSystem extends Platform
{
}
