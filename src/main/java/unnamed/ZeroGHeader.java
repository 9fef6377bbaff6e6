package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionListener;

/**
 * The tab button a task customizer is anchored to: a ToggleImageButton named by its label, whose
 * colour fields, when set, give the fill of the selected tab and the background of the others.
 * TabButton and ZeroGTabButton are its other names.
 */
public class ZeroGHeader extends ToggleImageButton {
    public Color activeColor, inactiveColor;
    public Color highlightColor, shadowColor;
    public Color midColor, darkColor;

    public ZeroGHeader(String label, ToggleGroup group) {
        this(label, new ButtonImageSet(), group);
    }

    public ZeroGHeader(String label, ButtonImageSet images, ToggleGroup group) {
        super(label, images, group);
    }

    public String getTabName() {
        return label;
    }

    public String getTitle() {
        return label;
    }

    /** Selecting a tab by its flag, as DesignerFrame does, also makes it its group's choice. */
    public void setSelected(boolean b) {
        // The group chooses this tab first, so the group and the flag agree; the check skips a tab
        // already chosen.
        if (b && group != null && group.getSelected() != this) {
            group.setSelected(this);
        }
        super.setSelected(b);
        repaint();
    }

    /** Makes this the selected tab of its group (or clears it), without firing. */
    public void setActive(boolean b) {
        updateSelection(b);
    }

    /** Tab listeners hear a click as an action event whose command is the tab name. */
    public void addTabListener(ActionListener l) {
        addActionListener(l);
    }

    public Color getBackground() {
        // Inactive colour wins, then shadow, then dark; with none set, the button's own
        // background.
        Color c = inactiveColor != null ? inactiveColor : shadowColor != null ? shadowColor : darkColor;
        return c != null ? c : super.getBackground();
    }

    public void paint(Graphics g) {
        // Same order for the fill: active, then highlight, then mid; with none set, the fill stays
        // as it was.
        Color c = activeColor != null ? activeColor : highlightColor != null ? highlightColor : midColor;
        if (c != null) {
            fillColor = c;
        }
        super.paint(g);
    }
}
