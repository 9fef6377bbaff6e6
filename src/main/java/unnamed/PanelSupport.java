package unnamed;

/**
 * The panel styler (ComponentStyler) under the name PanelSupport.
 */
public class PanelSupport extends ComponentStyler
{
}
