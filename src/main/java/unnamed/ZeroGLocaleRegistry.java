package unnamed;

import java.util.Locale;
import java.util.Vector;

/**
 * The languages installers can be built in, each with its bit and its pack: the core pack (group
 * 0), the western pack (1) and the eastern pack (2).
 */
public class ZeroGLocaleRegistry
{
    private static final Vector locales = new Vector();

    static {
        // Each row is language, country, pack group; the row index becomes the bit, so reordering
        // rows changes encoded selections.
        String[][] table = { { "en", "", "0" }, { "fr", "", "0" }, { "de", "", "0" }, { "es", "", "0" }, { "it", "", "0" },
            { "ja", "", "0" }, { "pt", "BR", "1" }, { "sv", "", "1" }, { "nl", "", "1" }, { "da", "", "1" }, { "no", "", "1" },
            { "zh", "CN", "2" }, { "zh", "TW", "2" }, { "ko", "", "2" } };
        for (int i = 0; i < table.length; i++) {
            locales.addElement(new ZeroGLocaleInfo(new Locale(table[i][0], table[i][1]), i, Integer.parseInt(table[i][2])));
        }
    }

    public static Vector getLocaleList()
    {
        // The registry's own vector, not a copy: a caller's changes change the registry.
        return locales;
    }

    public static ZeroGLocaleInfo[] getLocales()
    {
        ZeroGLocaleInfo[] all = new ZeroGLocaleInfo[locales.size()];
        // A new array on each call; changing it leaves the registry alone.
        locales.copyInto(all);
        return all;
    }

    /**
     * The registered language of the locale, matched on language and country, or null.
     */
    public static ZeroGLocaleInfo getLocale(Locale locale)
    {
        for (int i = 0; i < locales.size(); i++) {
            ZeroGLocaleInfo info = (ZeroGLocaleInfo)locales.elementAt(i);
            // Case is ignored but the country must match: en_US finds nothing, since en has no
            // country here.
            if (info.locale.getLanguage().equalsIgnoreCase(locale.getLanguage()) && info.locale.getCountry().equalsIgnoreCase(locale.getCountry())) {
                return info;
            }
        }
        return null;
    }

    public static Vector getPackLocales(int packGroup)
    {
        Vector pack = new Vector();
        for (int i = 0; i < locales.size(); i++) {
            if (((ZeroGLocaleInfo)locales.elementAt(i)).packGroup == packGroup) {
                pack.addElement(locales.elementAt(i));
            }
        }
        return pack;
    }
}
