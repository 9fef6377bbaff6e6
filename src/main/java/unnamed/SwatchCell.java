/*
 * Paints a bevel on the top and left edges of a swatch cell nested in another cell.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

public class SwatchCell extends GridBagPanel {
	public SwatchCell() {
		super();
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		
		// Only nested cells get the bevel: two lines in darker shades of their own color, with
		// corner pixels in the parent's color to round the corner.
		if (this.getParent() instanceof SwatchCell) {
			Color color = this.getBackground();
			Color parentColor = this.getParent().getBackground();

			g.setColor(color.darker().darker());
			g.drawLine(3, 0, this.getSize().width, 0);
			g.drawLine(0, 3, 0, this.getSize().height);

			g.setColor(color.darker());
			g.drawLine(2, 1, this.getSize().width, 1);
			g.drawLine(1, 2, 1, this.getSize().height);

			g.setColor(parentColor);
			g.drawLine(0, 0, 2, 0);
			g.drawLine(0, 0, 0, 2);

			g.setColor(color.darker().darker());
			g.drawLine(1, 1, 2, 1);
			g.drawLine(1, 1, 1, 2);

			g.setColor(color);
			g.drawLine(2, 2, 2, 3);
			g.drawLine(2, 2, 3, 2);
		}
	}
}
