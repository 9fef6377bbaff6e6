package unnamed;

/**
 * The designer's fonts (DesignerFonts) under the name Fonts.
 */
public class Fonts extends DesignerFonts
{
}
