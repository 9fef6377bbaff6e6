package unnamed;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Wraps another icon and indents it. The field icon must be set before painting or measuring.
 */
public class IndentedIcon implements Icon {
	public Icon icon;
	public int depth;
	private final AddFilesChooserUI owner;
	
	public IndentedIcon(AddFilesChooserUI owner) {
		this.owner = owner;
		this.icon = null;
		depth = 0;
	}

	// draws the wrapped icon shifted right by ten pixels per depth level
	public void paintIcon(Component c,Graphics g,int x,int y) {
		icon.paintIcon(c,g,x + depth * 10,y);
	}

	/**
	 * The width includes the indent, so the cell reserves it. For example, a 16-pixel icon at
	 * depth 3 is 46 pixels wide.
	 */
	public int getIconWidth() {
		return icon.getIconWidth() + depth * 10;
	}

	public int getIconHeight() {
		return icon.getIconHeight();
	}			    
}
