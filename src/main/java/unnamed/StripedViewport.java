/*
 * Paints alternating bands of stripe colour and white behind its view, then paints the view on
 * top. Bands are 18 px by default and the height can be changed. Band placement follows the
 * vertical view position, so the stripes scroll with the rows. The stripe colour is read once for
 * the class and replaced in the static block if it comes back white.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JViewport;

public class StripedViewport extends JViewport {
   private Component component;
   /**
    * Shared by all instances and set once when the class loads.
    */
   private static Color stripeColor = Colors.getStripeColor();
   private int stripeHeight = 18;
   /**
    * Set during paint, so a nested paint call on the same viewport draws nothing.
    */
   private boolean painting = false;

   public StripedViewport(Component component) {
      this.component = component;
      this.setBackground(Color.white);
      this.setOpaque(false);
   }

   public void setStripeHeight(int stripeHeight) {
      // Zero or negative heights are ignored, which also keeps the modulo in paint from dividing
      // by zero.
      if (stripeHeight > 0) {
         this.stripeHeight = stripeHeight;
      }

   }

   // Paints row stripes behind the view, aligned to the scrolled row offset.
   public void paint(Graphics graphics) {
      if (!this.painting) {
         this.painting = true;
         // Bands run to the height of the component given to the constructor, not to the
         // viewport's own height.
         int height = this.component.getSize().height;
         int width = this.getSize().width;
         int y = 0;
         // Scrolled down 40 px with 18 px bands gives an offset of 4, so a partial band of 14 px
         // is drawn first.
         int offset = this.getViewPosition().y % this.stripeHeight;
         if (offset > 0) {
            graphics.setColor(stripeColor);
            graphics.fillRect(0, 0, width, this.stripeHeight - offset);
            y += this.stripeHeight - offset;
            graphics.setColor(Color.white);
            graphics.fillRect(0, y, width, y + 1);
            ++y;
         }

         for(; y < height; ++y) {
            graphics.setColor(stripeColor);
            graphics.fillRect(0, y, width, y + (this.stripeHeight - 1));
            y += this.stripeHeight - 1;
            graphics.setColor(Color.white);
            graphics.fillRect(0, y, width, y + 1);
         }

         // The view paints over the bands, and the views used here are set non-opaque so the bands
         // stay visible.
         super.paint(graphics);
         this.painting = false;
      }
   }

   // A white stripe colour would be invisible, so another one is used instead.
   static {
      // -1 is opaque white as an ARGB value.
      if (stripeColor.getRGB() == -1) {
         System.err.println("Please report the following to Example Support");
         Thread.dumpStack();
         if (!Platform.usesAlternateTheme && !Platform.usesNativeTheme) {
            stripeColor = SystemColor.scrollbar;
         } else {
            stripeColor = Color.blue.brighter();
         }
      }

   }
}
