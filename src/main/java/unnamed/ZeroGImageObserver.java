package unnamed;

/**
 * ImageLoadObserver under the name its callers use.
 */
public class ZeroGImageObserver extends ImageLoadObserver
{
}
