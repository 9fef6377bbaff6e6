package unnamed;

import java.awt.Color;

/**
 * ZeroGColorScheme under the name the customizers use, with the text and dialog colours they
 * read from DesignerColors.
 */
public class ColorScheme extends ZeroGColorScheme
{
	public static Color dialogBackground()
	{
		// Each of these asks DesignerColors on every call instead of keeping a copy.
		return DesignerColors.background();
	}

	public static Color normalTextColor()
	{
		return DesignerColors.textColor();
	}

	/** Typed text in the cards' fields (the tab handles draw theirs in ZeroGColorScheme's). */
	public static Color getTextColor()
	{
		return DesignerColors.textColor();
	}

	public static Color getDisabledTextColor()
	{
		return DesignerColors.getDisabledColor();
	}

	/**
	 * placeholderColor and getPlaceholderColor return the same colour under two names.
	 */
	public static Color placeholderColor()
	{
		return DesignerColors.hintColor();
	}

	public static Color getPlaceholderColor()
	{
		return DesignerColors.hintColor();
	}
}
