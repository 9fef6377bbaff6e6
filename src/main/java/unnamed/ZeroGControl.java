package unnamed;

/**
 * Marks the designer's own controls.
 */
public interface ZeroGControl
{
}
