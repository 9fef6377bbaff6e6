package unnamed;

/**
 * The designer's colours (DesignerColors) under the name SystemColors.
 */
public class SystemColors extends DesignerColors
{
}
