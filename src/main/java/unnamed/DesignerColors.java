package unnamed;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.UIManager;

/**
 * The colours of the designer's panels, texts and tabs, from the look and feel with plain
 * defaults. Colors, ZeroGColors and the other colour names are subclasses of it.
 */
public class DesignerColors
{
    /**
     * Read once when the class loads; a look and feel set later changes background() but not this.
     */
    public static final Color panelBackground = background();
    public static final Color background = panelBackground;

    /**
     * UIManager gives null for a key the look and feel lacks; the fallback is then used.
     */
    private static Color look(String key, Color fallback) {
        Color c = UIManager.getColor(key);
        return c == null ? fallback : c;
    }

    public static Color background() {
        return look("Panel.background", SystemColor.control);
    }

    public static Color getBackgroundColor() {
        return background();
    }

    public static Color foreground() {
        return look("Panel.foreground", Color.black);
    }

    public static Color getForeground() {
        return foreground();
    }

    /** Text typed by the user. */
    public static Color textColor() {
        return look("TextField.foreground", Color.black);
    }

    public static Color getTextColor() {
        return textColor();
    }

    public static Color getEnabledColor() {
        return textColor();
    }

    /** The grey of a hint shown in an empty field. */
    public static Color hintColor() {
        return Color.gray;
    }

    public static Color hintTextColor() {
        return hintColor();
    }

    public static Color getHintColor() {
        return hintColor();
    }

    public static Color getPlaceholderColor() {
        return hintColor();
    }

    public static Color placeholderColor() {
        return hintColor();
    }

    public static Color getDisabledColor() {
        return look("TextField.inactiveForeground", Color.gray);
    }

    public static Color treeBackground() {
        return look("Tree.background", Color.white);
    }

    public static Color getListBackground() {
        return look("List.background", Color.white);
    }

    public static Color getSelectionForeground() {
        return look("Tree.selectionForeground", Color.white);
    }

    /** The light stripe behind every other row of a striped list. */
    public static Color getStripeColor() {
        // A fixed colour, not taken from the look and feel, and a new object on each call.
        return new Color(237, 243, 254);
    }

    public static Color getControlColor() {
        // Straight from SystemColor, ignoring the look and feel, unlike background().
        return SystemColor.control;
    }

    public static Color getEnabledBackground() {
        return getListBackground();
    }

    public static Color getEnabledForeground() {
        return textColor();
    }

    public static Color getDisabledBackground() {
        return background();
    }

    public static Color getDisabledForeground() {
        return getDisabledColor();
    }

    /** The colour of the selected tab of a tabbed pane. */
    public static Color selectedColor() {
        return background();
    }

    /** The colour of the tabs that are not selected. */
    public static Color unselectedColor() {
        // The panel colour made darker, so it follows the look and feel like the selected tab.
        return background().darker();
    }

    public static Color activeStyle() {
        return selectedColor();
    }

    public static Color inactiveStyle() {
        return unselectedColor();
    }

    public static Color getTabForeground() {
        // The tab foreground is the selected colour and the tab background the unselected one.
        return selectedColor();
    }

    public static Color getTabBackground() {
        return unselectedColor();
    }
}
