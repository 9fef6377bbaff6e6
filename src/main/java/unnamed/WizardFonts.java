package unnamed;

/**
 * The designer's fonts (DesignerFonts) under the name WizardFonts.
 */
public class WizardFonts extends DesignerFonts
{
}
