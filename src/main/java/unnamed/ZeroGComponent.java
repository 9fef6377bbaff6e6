package unnamed;

/**
 * A designer control that follows its parent's font until one is set on it.
 */
public interface ZeroGComponent extends FontInheritable
{
}
