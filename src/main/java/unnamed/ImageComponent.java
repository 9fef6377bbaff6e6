/*
 * A transparent Swing component that draws one image at its top-left corner and sizes itself to
 * exactly that image. Every size query returns the image's current width and height, or 0 by 0
 * with no image. setSize ignores its argument and reapplies that size, so setImage, setImagePath
 * and imageUpdate call it only to refresh the bounds.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

public class ImageComponent extends JComponent implements ImageHolder
{
    public String imagePath = null;

    public Image image = null;

    public ImageComponent()
    {
        setOpaque(false);
    }

    public void paint(Graphics g)
    {

        if (image == null)
        {

            super.paint(g);
            return;

        }

        // The image is drawn first so that anything super.paint draws appears on top.
        g.drawImage(image, 0, 0, this);
        super.paint(g);
    }

    public void setImage(Image image)
    {
        this.image = image;
        if (this.image != null)
        {
            // While the image is still loading these return -1; prepareImage starts the load, and
            // imageUpdate resizes once the width, height or full image arrives.
            int height = this.image.getHeight(this);
            int width = this.image.getWidth(this);
            prepareImage(this.image, width, height, this);
        }
        setSize(new Dimension(0, 0));
        repaint();
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h)
    {
        if (img == image && (infoflags & (WIDTH | HEIGHT | ALLBITS)) != 0)
        {
            setSize(new Dimension(0, 0));
        }
        return super.imageUpdate(img, infoflags, x, y, w, h);
    }

    /**
     * A null path keeps the current image; a path that fails to load clears both image and
     * imagePath.
     */
    public void setImagePath(String imagePath)
    {
        if (imagePath == null)
        {
            return;
        }
        image = UIUtil.loadImage(imagePath, this);
        if (image != null)
        {
            this.imagePath = imagePath;
        }
        else
        {
            this.imagePath = null;
        }
        setSize(new Dimension(0, 0));
        repaint();
    }

    public Dimension getSize()
    {
        if (image == null)
        {
            return new Dimension(0, 0);
        }
        // During loading getWidth and getHeight can be -1, giving a -1 by -1 size.
        return new Dimension(image.getWidth(this), image.getHeight(this));
    }

    public Dimension getPreferredSize()
    {
        return getSize();
    }

    public Dimension getMaximumSize()
    {
        return getSize();
    }

    public Dimension getMinimumSize()
    {
        return getSize();
    }

    public void setSize(Dimension d)
    { // the size always follows the image
        super.setSize(getSize());
    }
}
