package unnamed;

/**
 * An entry of the build log. The log keeps its entries as text; no method returns one yet.
 */
public class BuildLogEntry
{
}
