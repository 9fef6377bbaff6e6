package unnamed;

/**
 * ImageComponent under the name the windows use.
 */
public class ImagePanel extends ImageComponent
{
}
