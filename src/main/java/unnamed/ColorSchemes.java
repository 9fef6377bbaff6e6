package unnamed;

/**
 * ZeroGColorScheme under the name its callers use.
 */
public class ColorSchemes extends ZeroGColorScheme
{
}
