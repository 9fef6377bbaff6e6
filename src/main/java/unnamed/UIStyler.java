package unnamed;

/**
 * The panel styler (ComponentStyler) under the name UIStyler.
 */
public class UIStyler extends ComponentStyler
{
}
