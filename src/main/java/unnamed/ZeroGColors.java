package unnamed;

/**
 * The designer's colours (DesignerColors) under the name ZeroGColors.
 */
public class ZeroGColors extends DesignerColors
{
}
