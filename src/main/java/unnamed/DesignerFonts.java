/*
 * Holds the designer's three base fonts, all of the Dialog family, and the step by which control
 * fonts are made smaller. Every other font field is an alias holding the very same Font object as
 * one of the three, and every method returns SIZE_STEP.
 */
package unnamed;

import java.awt.Font;

/**
 * The fonts of the designer and of the installer panels, and the step by which a control's font
 * is made smaller. Fonts, ZeroGFonts and the other font names are subclasses of it.
 */
public class DesignerFonts
{
    /** Points by which a small control's font is smaller than its default. */
    public static final int SIZE_STEP = Platform.isMacOSX ? 2 : 1;

    /**
     * Dialog is a logical font that Java maps to a real face on each system, so the point size
     * holds everywhere while the face may differ.
     */
    public static final Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
    public static final Font titleFont = new Font("Dialog", Font.BOLD, 12);
    public static final Font smallFont = new Font("Dialog", Font.PLAIN, 10);

    /**
     * These names refer to the same object as defaultFont, which must stay declared above them,
     * since Java rejects this forward reference.
     */
    public static final Font DEFAULT_FONT = defaultFont;
    public static final Font DEFAULT = defaultFont;
    public static final Font standard = defaultFont;
    public static final Font standardFont = defaultFont;
    public static final Font plainFont = defaultFont;
    public static final Font windowFont = defaultFont;
    public static final Font dialogFont = defaultFont;
    public static final Font controlFont = defaultFont;
    public static final Font textFont = defaultFont;
    public static final Font messageFont = defaultFont;
    public static final Font menuFont = defaultFont;
    public static final Font treeFont = defaultFont;
    public static final Font customizerFont = defaultFont;
    public static final Font panelFont = defaultFont;
    public static final Font listFont = defaultFont;
    public static final Font labelFont = defaultFont;
    public static final Font buttonFont = defaultFont;
    public static final Font promptFont = defaultFont;
    public static final Font htmlFont = defaultFont;

    /**
     * Aliases of the bold 12-point titleFont, used for titles, borders and a selected tree node.
     */
    public static final Font TITLE = titleFont;
    public static final Font title = titleFont;
    public static final Font borderTitleFont = titleFont;
    public static final Font titledBorderFont = titleFont;
    public static final Font treeSelectedFont = titleFont;

    /**
     * Aliases of the 10-point smallFont, two points below defaultFont.
     */
    public static final Font SMALL = smallFont;
    public static final Font descriptionFont = smallFont;
    public static final Font hintFont = smallFont;

    /**
     * All seven accessors return SIZE_STEP; a caller taking it from a 12-point font gets 10 points
     * on Mac OS X and 11 elsewhere.
     */
    public static int getSizeReduction() {
        return SIZE_STEP;
    }

    public static int sizeReduction() {
        return SIZE_STEP;
    }

    public static int getFontSizeDelta() {
        return SIZE_STEP;
    }

    public static int getFontSizeOffset() {
        return SIZE_STEP;
    }

    public static int sizeDecrement() {
        return SIZE_STEP;
    }

    public static int getSizeOffset() {
        return SIZE_STEP;
    }

    public static int getSmallSizeOffset() {
        return SIZE_STEP;
    }
}
