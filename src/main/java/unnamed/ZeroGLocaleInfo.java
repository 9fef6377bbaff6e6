package unnamed;

import java.util.Locale;

/**
 * A language an installer can be built in: its locale, its name, the bit that stands for it in an
 * encoded selection, and its language pack (core, or group 1 western, 2 eastern).
 */
public class ZeroGLocaleInfo
{
    public final Locale locale;
    public final String name;
    public final int bitIndex;
    public final int packGroup;
    public final boolean core;

    public ZeroGLocaleInfo(Locale locale, int bitIndex, int packGroup)
    {
        this.locale = locale;
        // The locale's own string form: pt with BR gives pt_BR, en gives en.
        this.name = locale.toString();
        this.bitIndex = bitIndex;
        this.packGroup = packGroup;
        // Group 0 is the core pack.
        this.core = packGroup == 0;
    }
}
