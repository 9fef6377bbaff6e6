/*
 * Extends CustomizerPanel with a shared content font, the designer's plain font, and a static that
 * forwards property changes.
 */
package unnamed;

import java.awt.Font;

/**
 * CustomizerPanel under the name the rule dashboards use.
 */
public class BaseCustomizer extends CustomizerPanel
{
    public static final Font contentFont = DesignerFonts.plainFont;

    /**
     * Passes all four arguments unchanged to setProperty.
     */
    public static void fireObjectChanged(Object bean, String property, Object oldValue, Object newValue) {
        setProperty(bean, property, oldValue, newValue);
    }

    public BaseCustomizer() {
    }

    public BaseCustomizer(String title) {
        super(title);
    }
}
