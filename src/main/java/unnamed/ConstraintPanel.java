package unnamed;

/**
 * A GridBagComponent under the name its callers use.
 */
public class ConstraintPanel extends GridBagComponent
{
}
