package unnamed;

/**
 * The designer's fonts (DesignerFonts) under the name PanelFonts.
 */
public class PanelFonts extends DesignerFonts
{
}
