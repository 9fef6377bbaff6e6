package unnamed;

/**
 * ImageComponent under the name the windows use; it is the icon view of the wizard's title bar.
 */
public class ImagePanel extends ImageComponent implements IconView
{
}
