package unnamed;

/**
 * The designer's colours (DesignerColors) under the name CustomizerStyle.
 */
public class CustomizerStyle extends DesignerColors
{
}
