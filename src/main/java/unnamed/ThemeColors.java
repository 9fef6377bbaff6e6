package unnamed;

import java.awt.Color;

/**
 * ZeroGColorScheme under the name the text panes use, with the enabled/disabled, bevel and dialog
 * colours they read from DesignerColors.
 */
public class ThemeColors extends ZeroGColorScheme
{
	/**
	 * Dialogs and panes share one background, so dialogBackground and getBackground always return
	 * the same DesignerColors value.
	 */
	public static Color dialogBackground()
	{
		return DesignerColors.background();
	}

	public static Color getBackground()
	{
		return DesignerColors.background();
	}

	public static Color getForeground()
	{
		return DesignerColors.foreground();
	}

	/**
	 * The bevel takes the control colour, not a colour of its own.
	 */
	public static Color getBevelColor()
	{
		return DesignerColors.getControlColor();
	}

	public static Color enabledBackground()
	{
		return DesignerColors.getEnabledBackground();
	}

	public static Color enabledForeground()
	{
		return DesignerColors.getEnabledForeground();
	}

	public static Color disabledBackground()
	{
		return DesignerColors.getDisabledBackground();
	}

	public static Color disabledForeground()
	{
		return DesignerColors.getDisabledForeground();
	}
}
