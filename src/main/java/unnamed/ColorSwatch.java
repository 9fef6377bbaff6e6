/*
 * Shows a color scheme as four panels nested corner-wise, each inside the one before, with a one
 * pixel black frame around the whole swatch.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class ColorSwatch extends GridBagPanel {
	private SwatchCell[] cells = null;
	
	public ColorSwatch(Color[] colors) {
		super();
		cells = new SwatchCell[4];
		
		// Each cell after the first is nested inside the previous one
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new SwatchCell();
			setSize(155, 100);
			setPreferredSize(new Dimension(155, 100));
			setMinimumSize(new Dimension(155, 100));
			// colors needs at least four entries; entry i colors cell i.
			cells[i].setBackground(colors[i]);
			
			if (i == 0) {
				addConstrained(cells[i], 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), GridBagConstraints.CENTER, 1.0, 1.0);
			} else {
				// Insets of 13 on top and 25 on the left with a southeast anchor shift each inner
				// cell down and right, so a band of the outer color stays visible.
				cells[i - 1].addConstrained(cells[i], 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(13, 25, 0, 0), GridBagConstraints.SOUTHEAST, 1.0, 1.0);
			}
		}
	}
	
	public void paint(Graphics g) {
		int parentWidth = this.getParent().getSize().width;

		super.paint(g);
		g.setColor(Color.black);
		
		// drawRect covers one extra pixel, so at 155 by 100 this frames pixels 0 to 154 across and
		// 0 to 99 down.
		g.drawRect(0, 0, this.getSize().width - 1, this.getSize().height - 1);
	}	
}
