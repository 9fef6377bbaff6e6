package unnamed;

/**
 * The designer's colours (DesignerColors) under the name ZeroGSystemColors.
 */
public class ZeroGSystemColors extends DesignerColors
{
}
