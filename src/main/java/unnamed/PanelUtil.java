package unnamed;

/**
 * The panel styler (ComponentStyler) under the name PanelUtil.
 */
public class PanelUtil extends ComponentStyler
{
}
