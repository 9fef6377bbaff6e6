package unnamed;

/**
 * The panel styler (ComponentStyler) under the name ZeroGComponentUtil.
 */
public class ZeroGComponentUtil extends ComponentStyler
{
}
