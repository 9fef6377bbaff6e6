package unnamed;

/**
 * The designer's display strings under getString: the LocalizedStrings.
 */
public class LocaleStrings extends LocalizedStrings {
    public static String getString(String key) {
        // A key with no string comes back as the key itself, as in get.
        return get(key);
    }
}
