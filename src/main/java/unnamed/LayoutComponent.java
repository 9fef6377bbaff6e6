package unnamed;

/**
 * A container that lays out the components added to it.
 */
public interface LayoutComponent
{
}
