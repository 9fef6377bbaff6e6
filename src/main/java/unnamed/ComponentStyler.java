package unnamed;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Finishes a built panel: every nested component that follows its parent's font takes it again
 * (FontInheritable), panels, labels, check boxes and radio buttons take their parent's
 * background, and the panel is laid out anew. Called last, after every component was added.
 * The other styler names are subclasses of it.
 */
public class ComponentStyler
{
    public static void apply(Container container) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component c = children[i];
            // Each child's font is reset before recursing into it, so its own children inherit the
            // new font.
            if (c instanceof FontInheritable) {
                ((FontInheritable) c).resetFont();
            }
            if (c instanceof JPanel || c instanceof JLabel || c instanceof JCheckBox
                    || c instanceof JRadioButton || c instanceof GridBagComponent) {
                // Only these kinds take the parent's background; other components, such as text
                // fields, keep their own.
                c.setBackground(container.getBackground());
            }
            // Every Swing component is a Container, so this reaches every depth.
            if (c instanceof Container) {
                apply((Container) c);
            }
        }
        // This runs at each level of the recursion, so every nested container is laid out again as
        // well.
        refresh(container);
    }

    /** Lays the container out anew and repaints it. */
    public static void refresh(Container container) {
        // revalidate queues the layout for a Swing component. A plain AWT container is validated
        // at once.
        if (container instanceof JComponent) {
            ((JComponent) container).revalidate();
        } else {
            container.invalidate();
            container.validate();
        }
        container.repaint();
    }

    /**
     * Each of the names below does exactly what apply does.
     */
    public static void applyStyle(Container container) {
        apply(container);
    }

    public static void style(Container container) {
        apply(container);
    }

    public static void decorate(Container container) {
        apply(container);
    }

    public static void finishSetup(Container container) {
        apply(container);
    }

    public static void finishPanel(Container container) {
        apply(container);
    }

    public static void finishLayout(Container container) {
        apply(container);
    }
}
