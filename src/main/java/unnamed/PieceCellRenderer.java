package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Image;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Shows a piece class in a list by its description and, when it has one, its icon.
 */
public class PieceCellRenderer extends DefaultListCellRenderer {

   public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
      // Run first so that selection colours and the focus border are set before the text is
      // replaced.
      super.getListCellRendererComponent(list, value, index, selected, hasFocus);
      if (value instanceof Class) {
         this.setText(InstallPiece.getClassDescription((Class)value));
         Image icon = InstallPiece.getClassIcon((Class)value);
         // The renderer is reused for every row, so a class with no icon must clear the last one.
         this.setIcon(icon != null ? new ImageIcon(icon) : null);
      }
      return this;
   }
}
