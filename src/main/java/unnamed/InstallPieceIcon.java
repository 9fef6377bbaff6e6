/*
 * Wraps an install piece's image as a Swing Icon whose size and painting come straight from that
 * image, with the tree acting as the image observer.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JTree;

public class InstallPieceIcon
        implements Icon
{
    public JTree tree;
    public Image image;
    
    /**
     * Prefers the piece's instance icon when it is at most 16 by 16 and otherwise falls back to
     * its class icon. Image.getWidth and getHeight return -1 while a size is still unknown, so an
     * image not yet loaded also passes the test.
     */
    public InstallPieceIcon(final JTree tree, final Object o)
    {
        this.tree = tree;
        final Image instanceIcon = ((InstallPiece)o).getInstanceIcon();
        if (instanceIcon.getHeight(tree) <= 16 && instanceIcon.getWidth(tree) <= 16)
        {
            image = ((InstallPiece)o).getInstanceIcon();
        }
        else
        {
            image = ((InstallPiece)o).getClassIcon();
        }
    }
    
    public InstallPieceIcon(final JTree tree, final Image image)
    {
        this.tree = tree;
        this.image = image;
    }
    
    public void paintIcon(final Component component, final Graphics graphics, final int x, final int y)
    {
        graphics.drawImage(image, x, y, component);
    }
    
    public int getIconWidth()
    {
        // With no image the icon reports zero width and height, so it takes no space.
        if (image != null)
        {
            return image.getWidth(tree);
        }
        return 0;
    }
    
    public int getIconHeight()
    {
        if (image != null)
        {
            return image.getHeight(tree);
        }
        return 0;
    }
}
