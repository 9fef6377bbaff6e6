package unnamed;

/**
 * The panel styler (ComponentStyler) under the name ZeroGStyle.
 */
public class ZeroGStyle extends ComponentStyler
{
}
