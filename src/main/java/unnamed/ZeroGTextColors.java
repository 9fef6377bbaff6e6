package unnamed;

/**
 * The designer's colours (DesignerColors) under the name ZeroGTextColors.
 */
public class ZeroGTextColors extends DesignerColors
{
}
