package unnamed;

/**
 * The designer's fonts (DesignerFonts) under the name FontScheme.
 */
public class FontScheme extends DesignerFonts
{
}
