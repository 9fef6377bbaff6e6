package unnamed;

/**
 * The panel styler (ComponentStyler) under the name UiStyler.
 */
public class UiStyler extends ComponentStyler
{
}
