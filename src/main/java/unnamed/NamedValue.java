package unnamed;

// Simple name-value-object data class

public class NamedValue {
    /**
     * Plain holder with public fields; only extra has a default, null.
     */
    public String name;
    public Object value;
    public boolean desired;
    public String message;
    public Object extra = null;
}
