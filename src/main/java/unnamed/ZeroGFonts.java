package unnamed;

/**
 * The designer's fonts (DesignerFonts) under the name ZeroGFonts.
 */
public class ZeroGFonts extends DesignerFonts
{
}
