package unnamed;

/**
 * The designer's colours (DesignerColors) under the name TabStyle.
 */
public class TabStyle extends DesignerColors
{
}
