package unnamed;

/**
 * The designer's fonts (DesignerFonts) under the name PromptFonts.
 */
public class PromptFonts extends DesignerFonts
{
}
