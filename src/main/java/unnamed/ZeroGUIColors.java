package unnamed;

/**
 * The designer's colours (DesignerColors) under the name ZeroGUIColors.
 */
public class ZeroGUIColors extends DesignerColors
{
}
