package unnamed;

/**
 * The designer's customizer style (its colours, CustomizerStyle) as one shared object that the
 * tabs keep.
 */
public class CustomizerStyles extends CustomizerStyle
{
	/**
	 * Built once when the class loads; getDefaultStyle always returns this one shared instance.
	 */
	private static final CustomizerStyles defaultStyle = new CustomizerStyles();

	public static CustomizerStyles getDefaultStyle()
	{
		return defaultStyle;
	}
}
