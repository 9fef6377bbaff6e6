package unnamed;

/**
 * The panel styler (ComponentStyler) under the name PanelStyler.
 */
public class PanelStyler extends ComponentStyler
{
}
