package unnamed;

/**
 * The designer's colours (DesignerColors) under the name Colors.
 */
public class Colors extends DesignerColors
{
}
