/*
 * Adds setImage to DisplayComponent for components that show an image.
 */
package unnamed;

import java.awt.Image;

public interface ImageHolder extends DisplayComponent
{
    
    public void setImage(Image i);
}
