package unnamed;

/**
 * The designer's colours (DesignerColors) under the name TabColors.
 */
public class TabColors extends DesignerColors
{
}
