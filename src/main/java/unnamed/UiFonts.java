package unnamed;

/**
 * The designer's fonts (DesignerFonts) under the name UiFonts.
 */
public class UiFonts extends DesignerFonts
{
}
