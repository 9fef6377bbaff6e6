package unnamed;

/**
 * The panel styler (ComponentStyler) under the name LayoutHelper.
 */
public class LayoutHelper extends ComponentStyler
{
}
