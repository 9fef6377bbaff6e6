package unnamed;

/**
 * The designer's fonts (DesignerFonts) under the name FontDefaults.
 */
public class FontDefaults extends DesignerFonts
{
}
