package unnamed;

/**
 * LocalizedStrings under the name the folder dialog and the install panels use.
 */
public class ZeroGResources extends LocalizedStrings
{
    /**
     * A static alias for get, taking the same key and giving the same string.
     */
    public static String getString(String key) {
        return get(key);
    }
}
