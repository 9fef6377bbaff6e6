package unnamed;

/**
 * A GridBagComponent under the name its callers use.
 */
public class BorderedPanel extends GridBagComponent
{
}
