package unnamed;

/**
 * A component that only displays something.
 */
public interface DisplayComponent
{
}
