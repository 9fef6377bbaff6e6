package unnamed;

/**
 * The panel styler (ComponentStyler) under the name DesignerStyle.
 */
public class DesignerStyle extends ComponentStyler
{
}
