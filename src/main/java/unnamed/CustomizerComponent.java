package unnamed;

/**
 * A customizer shown inside another panel, which takes on that panel's background again.
 */
public interface CustomizerComponent extends FontInheritable
{
}
