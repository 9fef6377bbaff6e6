package unnamed;

/**
 * The panel styler (ComponentStyler) under the name ZeroGComponentStyler.
 */
public class ZeroGComponentStyler extends ComponentStyler
{
}
