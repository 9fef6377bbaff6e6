/*
 * Makes the button transparent under the native theme or when transparent controls are on. Each
 * size getter widens the smaller side to match the larger. resetFont sets margins by theme, and
 * only while the marginsApplied flag is clear.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

// Button whose reported sizes are forced to be square.
public class SquareButton extends JButton implements ThemedComponent {
   private boolean marginsApplied = false;

   public SquareButton() {
      this.applyOpaqueness();
   }

   public SquareButton(Icon icon) {
      super(icon);
      this.applyOpaqueness();
   }

   public void applyOpaqueness() {
      // Called from both constructors, so opacity is settled before the first paint.
      if (Platform.usesNativeTheme || GuiUtil.transparentControls) {
         this.setOpaque(false);
      }

   }

   public void resetFont() {
      if (!this.marginsApplied) {
         if (Platform.usesNativeTheme) {
            // Under the native theme the alternate theme keeps its default margin and otherwise
            // the margin is zero; all other themes get 2 px top and bottom and 3 px at the sides.
            if (!Platform.usesAlternateTheme) {
               this.setMargin(new Insets(0, 0, 0, 0));
            }
         } else {
            this.setMargin(new Insets(2, 3, 2, 3));
         }
      }

   }

   public Dimension getSize() {
      Dimension size = super.getSize();
      // Squares by the larger side: 20×16 becomes 20×20 and 16×24 becomes 24×24.
      if (size.width < size.height) {
         size.width = size.height;
      } else {
         size.height = size.width;
      }

      return size;
   }

   public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      if (size.width < size.height) {
         size.width = size.height;
      } else {
         size.height = size.width;
      }

      return size;
   }

   public Dimension getMaximumSize() {
      Dimension size = super.getMaximumSize();
      if (size.width < size.height) {
         size.width = size.height;
      } else {
         size.height = size.width;
      }

      return size;
   }

   public Dimension getMinimumSize() {
      // With the alternate theme and transparent controls, the minimum equals the squared
      // preferred size rather than the squared superclass minimum.
      if (Platform.usesAlternateTheme && GuiUtil.transparentControls) {
         return this.getPreferredSize();
      } else {
         Dimension size = super.getMinimumSize();
         if (size.width < size.height) {
            size.width = size.height;
         } else {
            size.height = size.width;
         }

         return size;
      }
   }
}
