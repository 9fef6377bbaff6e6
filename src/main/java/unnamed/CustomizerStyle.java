package unnamed;

/**
 * The designer's colours (DesignerColors) under the name CustomizerStyle.
 */
public class CustomizerStyle extends DesignerColors
{
	/** The style the customizer panels are drawn in. */
	public static CustomizerStyle getPanelSettings()
	{
		// This asks CustomizerStyles on every call, and nothing is kept here.
		return CustomizerStyles.getDefaultStyle();
	}
}
