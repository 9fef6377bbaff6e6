/*
 * Renders each Class in the rule list as its class description beside its class icon, or beside a
 * shared default icon when it has none.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Image;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

public class RuleClassRenderer extends DefaultListCellRenderer
{
    public static final ImageIcon defaultIcon;

    public Component getListCellRendererComponent(JList jList, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // The superclass gets the description as its text. DefaultListCellRenderer returns itself,
        // so the setIcon calls below change the returned component.
        final Component listCellRendererComponent = super.getListCellRendererComponent(jList, InstallPiece.getClassDescription((Class)value), index, isSelected, cellHasFocus);
        final Image classIcon = InstallPiece.getClassIcon((Class)value);
        if (classIcon != null)
        {
            this.setIcon(new ImageIcon(classIcon));
        }
        else
        {
            this.setIcon(RuleClassRenderer.defaultIcon);
        }
        return listCellRendererComponent;
    }

    /*
     * Static Initializer
     */
    static
    {
        // Loaded once at class initialisation and reused for every icon-less cell.
        defaultIcon = new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/actionIcon.gif"));
    }
}
