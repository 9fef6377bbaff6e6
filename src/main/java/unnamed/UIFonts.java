package unnamed;

/**
 * The designer's fonts (DesignerFonts) under the name UIFonts.
 */
public class UIFonts extends DesignerFonts
{
}
