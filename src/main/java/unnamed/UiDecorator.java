package unnamed;

/**
 * The panel styler (ComponentStyler) under the name UiDecorator.
 */
public class UiDecorator extends ComponentStyler
{
}
