package unnamed;

/**
 * One problem shown by ZeroGErrorManager: its name in the list, the panel (value) that explains
 * and fixes it, the card name (path) of that panel, and whether it is fixed (selected).
 */
public class ZeroGErrorEntry
{
    public String name;
    /**
     * The panel that explains and fixes the problem; path names its card.
     */
    public Object value;
    public String path;
    public boolean selected;
}
